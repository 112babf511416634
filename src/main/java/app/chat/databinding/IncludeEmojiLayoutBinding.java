/*
 * Emoji panel binding holding a root LinearLayout, the home_emoji container, a
 * WrapContentHeightViewPager and an IndicatorView, with no bindable variables.
 */
package app.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalderia.android.im.view.IndicatorView;
import com.zalderia.android.im.view.WrapContentHeightViewPager;

public abstract class IncludeEmojiLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout homeEmoji;

  @NonNull
  public final IndicatorView indEmoji;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final WrapContentHeightViewPager vpEmoji;

  /**
   * Stores the four views in the order they are passed.
   */
  protected IncludeEmojiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout homeEmoji, IndicatorView indEmoji, LinearLayout rootLayout,
      WrapContentHeightViewPager vpEmoji) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeEmoji = homeEmoji;
    this.indEmoji = indEmoji;
    this.rootLayout = rootLayout;
    this.vpEmoji = vpEmoji;
  }
}
