package ctrip.android.imkit.viewmodel;

/**
 * A quick-reply tip of the car chat: the label shown and the text it puts in the input.
 * Sorts by sequence, lowest first.
 */
public class CarTipModel implements Comparable<CarTipModel> {
    public int sequence;
    public String tip;
    public String detail;

    @Override
    public int compareTo(CarTipModel o) {
        return Integer.compare(sequence, o.sequence);
    }
}
