/*
 * Concrete chat screen binding. Static tables list which include tags and which view ids fill each
 * slot of a 15-entry array. The constructor has mapBindings fill that array and hands the slots to
 * the parent class. A dirtyFlags bitmask records what changed: setViewModel, invalidateAll and
 * nested change callbacks set bits under a lock. executeBindings takes and clears the mask, pushes
 * the view model's title into the title bar binding, and then runs the three nested bindings.
 */
package app.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.DataBindingVariables;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.msg.ChatViewModel;

import com.zalderia.android.im.view.RecordButton;

public class ChatBindingImpl extends ChatBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @Nullable
  private static final SparseIntArray VIEW_ID_TO_INDEX;

  static {
    // Fifteen slots in all. The view in slot 0 includes the title bar into slot 2, and the
    // RelativeLayout in slot 1 includes the emoji and add panels into slots 3 and 4.
    INCLUDES =new ViewDataBinding.IncludedLayouts(15);
    INCLUDES.setIncludes(0, 
        new String[] {"common_titlebar"},
        new int[] {2},
        new int[] {LayoutIds.common_titlebar});
    INCLUDES.setIncludes(1, 
        new String[] {"include_emoji_layout", "include_add_layout"},
        new int[] {3, 4},
        new int[] {LayoutIds.include_emoji_layout, LayoutIds.include_add_layout});
    // Views found by id fill slots 5 to 14; slots 0 and 1 are not in this table.
    VIEW_ID_TO_INDEX = new SparseIntArray();
    VIEW_ID_TO_INDEX.put(ViewIds.llContent, 5);
    VIEW_ID_TO_INDEX.put(ViewIds.swipe_chat, 6);
    VIEW_ID_TO_INDEX.put(ViewIds.rv_chat_list, 7);
    VIEW_ID_TO_INDEX.put(ViewIds.send_area, 8);
    VIEW_ID_TO_INDEX.put(ViewIds.ivAudio, 9);
    VIEW_ID_TO_INDEX.put(ViewIds.et_content, 10);
    // The btnAudio view lands in slot 11, which the constructor casts to RecordButton and stores
    // as recordButton.
    VIEW_ID_TO_INDEX.put(ViewIds.btnAudio, 11);
    VIEW_ID_TO_INDEX.put(ViewIds.ivEmo, 12);
    VIEW_ID_TO_INDEX.put(ViewIds.ivAdd, 13);
    VIEW_ID_TO_INDEX.put(ViewIds.btn_send, 14);
  }

  @NonNull
  private final LinearLayout rootView;

  /**
   * Starts with all bits set, but the constructor's invalidateAll overwrites it with the
   * full-rebind bit.
   */
  private long dirtyFlags = -1L;

  public ChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, VIEW_ID_TO_INDEX));
  }

  private ChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of 3 covers the three nested bindings that onFieldChange handles as local fields 0
    // to 2. The casts map slots to fields, for example slot 10 to etContent.
    super(bindingComponent, root, 3
        , (RelativeLayout) bindings[1]
        , (RecordButton) bindings[11]
        , (TextView) bindings[14]
        , (EditText) bindings[10]
        , (ImageView) bindings[13]
        , (ImageView) bindings[9]
        , (ImageView) bindings[12]
        , (IncludeAddLayoutBinding) bindings[4]
        , (LinearLayout) bindings[5]
        , (IncludeEmojiLayoutBinding) bindings[3]
        , (RecyclerView) bindings[7]
        , (LinearLayout) bindings[8]
        , (SwipeRefreshLayout) bindings[6]
        , (CommonTitlebarBinding) bindings[2]
        );
    // Clears the tags on the root layout and the outer view once mapping has used them.
    this.rootLayout.setTag(null);
    this.rootView = (LinearLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the full-rebind bit, and the nested bindings are invalidated as well.
        dirtyFlags = 0x10L;
    }
    includeTitlebar.invalidateAll();
    includeEmojiLayout.invalidateAll();
    includeAddLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (includeTitlebar.hasPendingBindings()) {
        return true;
    }
    if (includeEmojiLayout.hasPendingBindings()) {
        return true;
    }
    if (includeAddLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable is accepted; any other id returns false.
    if (DataBindingVariables.viewModel == variableId) {
      setViewModel((ChatViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ChatViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x8 marks the view model as changed; executeBindings tests it through the mask 0x18.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(DataBindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeTitlebar.setLifecycleOwner(lifecycleOwner);
    includeEmojiLayout.setLifecycleOwner(lifecycleOwner);
    includeAddLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids follow the order used for the nested bindings; an unknown id is reported as
    // unhandled.
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeAddLayout((IncludeAddLayoutBinding) object, fieldId);
      case 1 :
        return onChangeIncludeTitlebar((CommonTitlebarBinding) object, fieldId);
      case 2 :
        return onChangeIncludeEmojiLayout((IncludeEmojiLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeAddLayout(IncludeAddLayoutBinding IncludeAddLayout, int fieldId) {
    // Only a change to all properties (_all) of the nested binding sets its bit and counts as
    // handled.
    if (fieldId == DataBindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIncludeTitlebar(CommonTitlebarBinding includeTitlebar, int fieldId) {
    if (fieldId == DataBindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIncludeEmojiLayout(IncludeEmojiLayoutBinding IncludeEmojiLayout, int fieldId) {
    if (fieldId == DataBindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes a snapshot of the flags and clears them under the lock, so any change that arrives
    // during the pass sets fresh bits for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String viewModelTitle = null;
    ChatViewModel viewModel = mViewModel;

    // 0x18 combines the view model bit 0x8 and the full-rebind bit 0x10. For example, setViewModel
    // sets 0x8, and 0x8 & 0x18 is non-zero, so the title is read. With a null model, a null title
    // is passed on.
    if ((dirtyFlags & 0x18L) != 0) {
      if (viewModel != null) {
        viewModelTitle = viewModel.getTitle();
      }
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // Setting the title on the nested binding marks its own flag, so the executeBindingsOn call
      // just below applies it.
      this.includeTitlebar.setTitle(viewModelTitle);
    }
    // Runs any pending work in the nested bindings during this same pass, title bar first.
    executeBindingsOn(includeTitlebar);
    executeBindingsOn(includeEmojiLayout);
    executeBindingsOn(includeAddLayout);
  }
  /* flag mapping
      flag 0 (0x1L): includeAddLayout
      flag 1 (0x2L): includeTitlebar
      flag 2 (0x4L): includeEmojiLayout
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
    flag mapping end*/
}
