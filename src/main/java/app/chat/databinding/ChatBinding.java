/*
 * Holds the chat screen's layout views as final fields and a bindable ChatViewModel for the
 * concrete binding to read. Three of the fields are nested bindings: the title bar, the emoji
 * panel and the add panel. The constructor stores every reference it is given and registers each
 * nested binding as contained in this one. Callers supply the view model through setViewModel,
 * which the subclass implements.
 */
package app.chat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.msg.ChatViewModel;

import com.zalderia.android.im.view.RecordButton;

public abstract class ChatBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivEmo;

  /**
   * Nested binding for the add panel; it is registered as contained in the constructor.
   */
  @NonNull
  public final IncludeAddLayoutBinding includeAddLayout;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final IncludeEmojiLayoutBinding includeEmojiLayout;

  @NonNull
  public final RecyclerView rvChatList;

  @NonNull
  public final LinearLayout sendArea;

  @NonNull
  public final SwipeRefreshLayout swipeChat;

  @NonNull
  public final CommonTitlebarBinding includeTitlebar;

  /**
   * Written by the subclass's setViewModel and read when bindings execute.
   */
  @Bindable
  protected ChatViewModel mViewModel;

  /**
   * The local field count goes straight to ViewDataBinding; the view arguments arrive already
   * located by the subclass.
   */
  protected ChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, RecordButton recordButton, TextView btnSend,
      EditText etContent, ImageView ivAdd, ImageView ivAudio, ImageView ivEmo,
      IncludeAddLayoutBinding includeAddLayout, LinearLayout llContent,
      IncludeEmojiLayoutBinding includeEmojiLayout, RecyclerView rvChatList,
      LinearLayout sendArea, SwipeRefreshLayout swipeChat,
      CommonTitlebarBinding includeTitlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.recordButton = recordButton;
    this.btnSend = btnSend;
    this.etContent = etContent;
    this.ivAdd = ivAdd;
    this.ivAudio = ivAudio;
    this.ivEmo = ivEmo;
    this.includeAddLayout = includeAddLayout;
    // Marks each nested binding as belonging to this one, so the data binding library can route
    // the nested binding's rebind requests through this parent.
    setContainedBinding(this.includeAddLayout);
    this.llContent = llContent;
    this.includeEmojiLayout = includeEmojiLayout;
    setContainedBinding(this.includeEmojiLayout);
    this.rvChatList = rvChatList;
    this.sendArea = sendArea;
    this.swipeChat = swipeChat;
    this.includeTitlebar = includeTitlebar;
    setContainedBinding(this.includeTitlebar);
  }

  /**
   * Implementations store the model and schedule a rebind; null is allowed.
   */
  public abstract void setViewModel(@Nullable ChatViewModel viewModel);
}
