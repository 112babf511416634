/*
 * Implements androidx's DataBinderMapper for four layouts, mapping layout ids and view tags to
 * their generated binding classes. A layout id is first translated through layoutIds into a local
 * constant from 1 to 4. getDataBinder then checks the view's tag against the one string expected
 * for that layout before it constructs a binding. getLayoutId goes the other way, from a tag to a
 * layout id, and convertBrIdToString turns variable ids into names. All three tables are filled in
 * static initializers and never changed afterwards.
 */
package app.resources;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.chat.databinding.ChatBindingImpl;
import app.chat.databinding.CommonTitlebarBindingImpl;
import app.chat.databinding.IncludeAddLayoutBindingImpl;
import app.chat.databinding.IncludeEmojiLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewBinderMapper extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
   * a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYCHAT = 1;

  private static final int LAYOUT_COMMONTITLEBAR = 2;

  private static final int LAYOUT_INCLUDEADDLAYOUT = 3;

  private static final int LAYOUT_INCLUDEEMOJILAYOUT = 4;

  private static final SparseIntArray layoutIds;

  static  {
    layoutIds = new SparseIntArray(4);
    layoutIds.put(LayoutIds.activity_chat, LAYOUT_ACTIVITYCHAT);
    layoutIds.put(LayoutIds.common_titlebar, LAYOUT_COMMONTITLEBAR);
    layoutIds.put(LayoutIds.include_add_layout, LAYOUT_INCLUDEADDLAYOUT);
    layoutIds.put(LayoutIds.include_emoji_layout, LAYOUT_INCLUDEEMOJILAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Also registers the base adapters library's mapper as a dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids outside 0 to 2. For example, 2 gives viewModel.
    return BrIdNames.brNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An unregistered layoutId maps to 0, skips this block and ends at the final return null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For LayoutIds.common_titlebar the local id is 2. A view tagged layout/common_titlebar_0
      // yields a CommonTitlebarBindingImpl, while any other tag throws IllegalArgumentException
      // naming the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new ChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONTITLEBAR: {
          if ("layout/common_titlebar_0".equals(tag)) {
            return new CommonTitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_titlebar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEADDLAYOUT: {
          if ("layout/include_add_layout_0".equals(tag)) {
            return new IncludeAddLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_add_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEEMOJILAYOUT: {
          if ("layout/include_emoji_layout_0".equals(tag)) {
            return new IncludeEmojiLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_emoji_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same value layoutIds uses for an absent layout.
    if (tag == null) {
      return 0;
    }
    // The keys are exactly the tags getDataBinder accepts, paired with the same LayoutIds
    // constants that layoutIds maps.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays return before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only the first view's tag is checked. A known layout whose first view has no tag throws, and
    // every other path returns null.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class BrIdNames {
    /**
     * The table is built when this holder class is first used, not when ViewBinderMapper loads.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(3);

    static {
      // Keys and names match the constants in DataBindingVariables.
      brNames.put(0, "_all");

      brNames.put(1, "title");

      brNames.put(2, "viewModel");

    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Filled on first use of this holder class, like brNames.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_chat_0", LayoutIds.activity_chat);

      sKeys.put("layout/common_titlebar_0", LayoutIds.common_titlebar);

      sKeys.put("layout/include_add_layout_0", LayoutIds.include_add_layout);

      sKeys.put("layout/include_emoji_layout_0", LayoutIds.include_emoji_layout);

    }
  }
}
