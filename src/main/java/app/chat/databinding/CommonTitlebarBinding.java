/*
 * Title bar binding: the toolbar, its back area, the title text view and the back icon, plus a
 * bindable title string that the subclass implements setTitle for.
 */
package app.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CommonTitlebarBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final RelativeLayout toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView ivBack;

  /**
   * Title text that the concrete binding copies into toolbarTitle when it executes.
   */
  @Bindable
  protected String title;

  /**
   * Stores the four views in the order they are passed.
   */
  protected CommonTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout toolbar, RelativeLayout toolbarBack, TextView toolbarTitle,
      ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.ivBack = ivBack;
  }

  public abstract void setTitle(@Nullable String title);
}
