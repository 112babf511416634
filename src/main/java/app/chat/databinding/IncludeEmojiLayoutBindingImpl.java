/*
 * Concrete emoji panel binding. mapBindings fills 4 slots from a view id table and the constructor
 * passes them on. The single full-rebind bit is set by invalidateAll and only cleared by
 * executeBindings, since no values are bound to these views.
 */
package app.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

import com.zalderia.android.im.view.IndicatorView;
import com.zalderia.android.im.view.WrapContentHeightViewPager;

public class IncludeEmojiLayoutBindingImpl extends IncludeEmojiLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @Nullable
  private static final SparseIntArray VIEW_ID_TO_INDEX;

  static {
    // This layout includes no other layouts.
    INCLUDES =null;
    VIEW_ID_TO_INDEX = new SparseIntArray();
    // Views found by id fill slots 1 to 3; slot 0, the root, is not in this table.
    VIEW_ID_TO_INDEX.put(ViewIds.home_emoji, 1);
    VIEW_ID_TO_INDEX.put(ViewIds.vp_emoji, 2);
    VIEW_ID_TO_INDEX.put(ViewIds.ind_emoji, 3);
  }

  private long dirtyFlags = -1L;

  public IncludeEmojiLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_ID_TO_INDEX));
  }

  private IncludeEmojiLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, slot 3 becomes indEmoji and slot 2 becomes vpEmoji.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (IndicatorView) bindings[3]
        , (LinearLayout) bindings[0]
        , (WrapContentHeightViewPager) bindings[2]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag, and it means a full rebind.
        dirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag ends the pass, so hasPendingBindings then reports false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
