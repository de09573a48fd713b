/*
 * Shows AI-suggested questions as a RecyclerView list, one text row per ChatAIQuestion, and
 * reports row taps through QAClickListener. setData replaces the list and redraws it. Each bind
 * hands the holder its model and the listener held at that moment, so a listener set later only
 * reaches rows once they are bound again.
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.implus.ChatAIQuestion;

import java.util.ArrayList;
import java.util.List;

public class ChatQAMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChatAIQuestion> qaModels;
    private LayoutInflater inflater;
    private QAClickListener qaClickListener;

    public ChatQAMessageAdapter(Context context) {
        inflater = LayoutInflater.from(context);

    }

    public void setQAClickListener(QAClickListener qaClickListener) {
        this.qaClickListener = qaClickListener;
    }

    public void setData(List<ChatAIQuestion> list) {
        // A null list becomes an empty list, so later get and size calls never see null. The
        // caller's list is kept by reference, not copied.
        this.qaModels = list == null ? new ArrayList<ChatAIQuestion>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.imkit_item_chat_qa, viewGroup, false);
        return new QAViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ChatAIQuestion qa = qaModels.get(i);
        ((QAViewHolder) viewHolder).onBind(qa, qaClickListener);

    }

    @Override
    public int getItemCount() {
        // The list stays null until setData is first called, so zero rows are reported and no
        // position is bound.
        return qaModels == null ? 0 : qaModels.size();
    }

    static class QAViewHolder extends RecyclerView.ViewHolder {
        private TextView question;

        public QAViewHolder(View itemView) {
            super(itemView);
            question = (TextView) itemView.findViewById(R.id.chat_qa);
        }

        public void onBind(final ChatAIQuestion model, final QAClickListener listener) {
            // A null entry shows an empty row, and tapping that row still passes null to the
            // listener.
            question.setText(model != null ? model.questionValue : "");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener was captured when the row was bound and may be null, in which
                    // case the tap does nothing.
                    if (listener != null) {
                        listener.onClick(model);
                    }
                }
            });
        }

    }

    public interface QAClickListener {
        void onClick(ChatAIQuestion model);
    }
}
