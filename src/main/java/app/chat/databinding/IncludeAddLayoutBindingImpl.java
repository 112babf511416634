/*
 * Concrete add panel binding. mapBindings fills 9 slots from a table of view ids, and the
 * constructor passes them to the parent class. The only dirty bit is the full-rebind bit, and
 * executeBindings just clears it because no values are pushed into these views.
 */
package app.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class IncludeAddLayoutBindingImpl extends IncludeAddLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @Nullable
  private static final SparseIntArray VIEW_ID_TO_INDEX;

  static {
    // This layout includes no other layouts.
    INCLUDES =null;
    VIEW_ID_TO_INDEX = new SparseIntArray();
    // Rows and icons alternate from slot 1 to slot 8; slot 0, the root, is not in this table.
    VIEW_ID_TO_INDEX.put(ViewIds.rlPhoto, 1);
    VIEW_ID_TO_INDEX.put(ViewIds.ivPhoto, 2);
    VIEW_ID_TO_INDEX.put(ViewIds.rlVideo, 3);
    VIEW_ID_TO_INDEX.put(ViewIds.ivVideo, 4);
    VIEW_ID_TO_INDEX.put(ViewIds.rlFile, 5);
    VIEW_ID_TO_INDEX.put(ViewIds.ivFile, 6);
    VIEW_ID_TO_INDEX.put(ViewIds.rlLocation, 7);
    VIEW_ID_TO_INDEX.put(ViewIds.ivLocation, 8);
  }

  private long dirtyFlags = -1L;

  public IncludeAddLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_ID_TO_INDEX));
  }

  private IncludeAddLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, slot 6 becomes ivFile and slot 5 becomes rlFile.
    super(bindingComponent, root, 0
        , (ImageView) bindings[6]
        , (ImageView) bindings[8]
        , (ImageView) bindings[2]
        , (ImageView) bindings[4]
        , (LinearLayout) bindings[0]
        , (RelativeLayout) bindings[5]
        , (RelativeLayout) bindings[7]
        , (RelativeLayout) bindings[1]
        , (RelativeLayout) bindings[3]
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
    // Clearing the flags is the whole pass, and it turns hasPendingBindings false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
