/*
 * Concrete title bar binding. It fills a 5-slot array through mapBindings and tracks two dirty
 * bits: 0x1 for a changed title and 0x2 for a full rebind. setTitle and invalidateAll set those
 * bits and request a rebind. executeBindings clears them and writes the title into toolbarTitle
 * whenever either bit was set.
 */
package app.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.DataBindingVariables;
import app.resources.ViewIds;

public class CommonTitlebarBindingImpl extends CommonTitlebarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @Nullable
  private static final SparseIntArray VIEW_ID_TO_INDEX;

  static {
    // This layout includes no other layouts.
    INCLUDES =null;
    VIEW_ID_TO_INDEX = new SparseIntArray();
    // Views found by id fill slots 2 to 4; slot 1, the title TextView, and slot 0, the root, are
    // not in this table.
    VIEW_ID_TO_INDEX.put(ViewIds.common_toolbar, 2);
    VIEW_ID_TO_INDEX.put(ViewIds.common_toolbar_back, 3);
    VIEW_ID_TO_INDEX.put(ViewIds.imv_back, 4);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public CommonTitlebarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_ID_TO_INDEX));
  }

  private CommonTitlebarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A count of 0 means there are no observed local fields, which matches onFieldChange always
    // returning false.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[2]
        , (RelativeLayout) bindings[3]
        , (TextView) bindings[1]
        , (ImageView) bindings[4]
        );
    this.toolbarTitle.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind bit.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the title variable is accepted; other ids return false.
    if (DataBindingVariables.title == variableId) {
      setTitle((String) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.title = title;
    synchronized(this) {
      // 0x1 marks a new title.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(DataBindingVariables.title);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String title = this.title;

    // The mask 0x3 catches either bit. For example, after construction only 0x2 is set, and 0x2 &
    // 0x3 is non-zero, so the current title, even null, is written.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.toolbarTitle, title);
    }
  }
  /* flag mapping
      flag 0 (0x1L): title
      flag 1 (0x2L): null
    flag mapping end*/
}
