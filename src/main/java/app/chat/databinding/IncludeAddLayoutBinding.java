/*
 * Add panel binding: a root LinearLayout and four RelativeLayout rows, one each for photo, video,
 * file and location, each with its ImageView. It declares no bindable variables.
 */
package app.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeAddLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFile;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout rlFile;

  @NonNull
  public final RelativeLayout rlLocation;

  @NonNull
  public final RelativeLayout rlPhoto;

  @NonNull
  public final RelativeLayout rlVideo;

  /**
   * Stores the icon views first, then the root, then the rows, in the order they are passed.
   */
  protected IncludeAddLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFile, ImageView ivLocation, ImageView ivPhoto, ImageView ivVideo,
      LinearLayout rootLayout, RelativeLayout rlFile, RelativeLayout rlLocation,
      RelativeLayout rlPhoto, RelativeLayout rlVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFile = ivFile;
    this.ivLocation = ivLocation;
    this.ivPhoto = ivPhoto;
    this.ivVideo = ivVideo;
    this.rootLayout = rootLayout;
    this.rlFile = rlFile;
    this.rlLocation = rlLocation;
    this.rlPhoto = rlPhoto;
    this.rlVideo = rlVideo;
  }
}
