/*
 * Holds the tag, message, button texts and closing flags for one dialog, filled in through the
 * nested builder. Closing by back key or by outside touch is allowed unless a setter turns it off.
 */
package ctrip.android.imkit.widget.dialog;

/**
 * What a two-button dialog shows and how it may be closed.
 */
public class ImkitDialogModel {

    public final String tag;
    /** The back key closes the dialog. */
    public boolean backable = true;
    /** A touch outside closes the dialog. */
    public boolean spaceable = true;
    public String dialogContext;
    public String negativeText;
    public String postiveText;

    /**
     * The constructor is private, so a model is made only through the builder and its tag is fixed
     * at that point.
     */
    private ImkitDialogModel(String tag) {
        this.tag = tag;
    }

    public static class ImkitDialogModelBuilder {
        private final ImkitDialogModel model;

        public ImkitDialogModelBuilder(String tag) {
            model = new ImkitDialogModel(tag);
        }

        public ImkitDialogModelBuilder setBackable(boolean backable) {
            model.backable = backable;
            return this;
        }

        public ImkitDialogModelBuilder setSpaceable(boolean spaceable) {
            model.spaceable = spaceable;
            return this;
        }

        public ImkitDialogModelBuilder setDialogContext(String dialogContext) {
            model.dialogContext = dialogContext;
            return this;
        }

        public ImkitDialogModelBuilder setNegativeText(String negativeText) {
            model.negativeText = negativeText;
            return this;
        }

        public ImkitDialogModelBuilder setPostiveText(String postiveText) {
            model.postiveText = postiveText;
            return this;
        }

        /**
         * Each call returns the same model instance, so setter calls made after creat() still
         * change a model that has already been handed out.
         */
        public ImkitDialogModel creat() {
            return model;
        }
    }
}
