/*
 * Ad dialog base whose constructor stores the context and then calls init, so subclasses build
 * views during construction.
 */
package ads.dialog;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseAdDialog extends Dialog {
    protected Context context;

    public BaseAdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init(this.context);
    }

    protected abstract void init(Context context);

}
