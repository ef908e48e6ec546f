/*
 * Wraps an inflated notification layout and gives typed references to its thirty-six child views
 * plus the RelativeLayout root. Callers either inflate R.layout.getui_notification through one of
 * the two inflate overloads or pass an existing hierarchy to bind. Both inflate paths end in bind,
 * which looks up every child by id and only then calls the private constructor. A failed lookup
 * stops construction and throws, so any instance that exists holds a reference in every field.
 * Beyond the views themselves nothing is shared, and nothing here changes those views after
 * binding.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;

/**
 * Holds the result of one successful bind; instances are immutable because every field is final
 * and the only constructor is private, so the static bind method is the sole way to obtain one.
 */
public final class GetuiNotificationBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed only through getRoot so callers see it
   * as a RelativeLayout rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field points at the view found under its matching id when bind ran; they stay
   * fixed even if the hierarchy is later rebuilt, so a fresh bind is needed after replacing views.
   */
  @NonNull
  public final TextView getuiBigBigtextDefaultView;

  @NonNull
  public final ImageView getuiBigBigviewDefaultView;

  @NonNull
  public final RelativeLayout getuiBigDefaultContent;

  @NonNull
  public final RelativeLayout getuiBigDefaultView;

  @NonNull
  public final ImageView getuiBigImageViewHeadsup;

  @NonNull
  public final ImageView getuiBigImageViewHeadsup2;

  @NonNull
  public final LinearLayout getuiBigNotification;

  @NonNull
  public final TextView getuiBigNotificationContent;

  @NonNull
  public final TextView getuiBigNotificationDate;

  @NonNull
  public final ImageView getuiBigNotificationIcon;

  @NonNull
  public final ImageView getuiBigNotificationIcon2;

  @NonNull
  public final TextView getuiBigNotificationTitle;

  @NonNull
  public final TextView getuiBigNotificationTitleCenter;

  @NonNull
  public final TextView getuiBigTextHeadsup;

  @NonNull
  public final ImageView getuiBigviewBanner;

  @NonNull
  public final ImageView getuiBigviewExpanded;

  @NonNull
  public final ImageView getuiHeadsupBanner;

  @NonNull
  public final ImageView getuiIconHeadsup;

  @NonNull
  public final TextView getuiMessageHeadsup;

  @NonNull
  public final ImageView getuiNotificationBg;

  @NonNull
  public final TextView getuiNotificationDate;

  @NonNull
  public final TextView getuiNotificationDownloadContent;

  @NonNull
  public final ProgressBar getuiNotificationDownloadProgressbar;

  @NonNull
  public final RelativeLayout getuiNotificationHeadsup;

  @NonNull
  public final ImageView getuiNotificationIcon;

  @NonNull
  public final ImageView getuiNotificationIcon2;

  /**
   * The four style containers are bound the same way as the others: each must be present in the
   * hierarchy, whether or not a caller intends to show it.
   */
  @NonNull
  public final LinearLayout getuiNotificationStyle1;

  @NonNull
  public final TextView getuiNotificationStyle1Content;

  @NonNull
  public final TextView getuiNotificationStyle1Title;

  @NonNull
  public final LinearLayout getuiNotificationStyle2;

  @NonNull
  public final TextView getuiNotificationStyle2Title;

  @NonNull
  public final LinearLayout getuiNotificationStyle3;

  @NonNull
  public final TextView getuiNotificationStyle3Content;

  @NonNull
  public final LinearLayout getuiNotificationStyle4;

  @NonNull
  public final TextView getuiTimeHeadsup;

  @NonNull
  public final TextView getuiTitleHeadsup;

  private GetuiNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView getuiBigBigtextDefaultView, @NonNull ImageView getuiBigBigviewDefaultView,
      @NonNull RelativeLayout getuiBigDefaultContent, @NonNull RelativeLayout getuiBigDefaultView,
      @NonNull ImageView getuiBigImageViewHeadsup, @NonNull ImageView getuiBigImageViewHeadsup2,
      @NonNull LinearLayout getuiBigNotification,
      @NonNull TextView getuiBigNotificationContent, @NonNull TextView getuiBigNotificationDate,
      @NonNull ImageView getuiBigNotificationIcon, @NonNull ImageView getuiBigNotificationIcon2,
      @NonNull TextView getuiBigNotificationTitle,
      @NonNull TextView getuiBigNotificationTitleCenter, @NonNull TextView getuiBigTextHeadsup,
      @NonNull ImageView getuiBigviewBanner, @NonNull ImageView getuiBigviewExpanded,
      @NonNull ImageView getuiHeadsupBanner, @NonNull ImageView getuiIconHeadsup,
      @NonNull TextView getuiMessageHeadsup, @NonNull ImageView getuiNotificationBg,
      @NonNull TextView getuiNotificationDate,
      @NonNull TextView getuiNotificationDownloadContent,
      @NonNull ProgressBar getuiNotificationDownloadProgressbar,
      @NonNull RelativeLayout getuiNotificationHeadsup, @NonNull ImageView getuiNotificationIcon,
      @NonNull ImageView getuiNotificationIcon2,
      @NonNull LinearLayout getuiNotificationStyle1,
      @NonNull TextView getuiNotificationStyle1Content,
      @NonNull TextView getuiNotificationStyle1Title,
      @NonNull LinearLayout getuiNotificationStyle2,
      @NonNull TextView getuiNotificationStyle2Title,
      @NonNull LinearLayout getuiNotificationStyle3,
      @NonNull TextView getuiNotificationStyle3Content,
      @NonNull LinearLayout getuiNotificationStyle4, @NonNull TextView getuiTimeHeadsup,
      @NonNull TextView getuiTitleHeadsup) {
    // Pure assignment with no checks; the parameter order here defines the order bind must pass
    // arguments in.
    this.rootView = rootView;
    this.getuiBigBigtextDefaultView = getuiBigBigtextDefaultView;
    this.getuiBigBigviewDefaultView = getuiBigBigviewDefaultView;
    this.getuiBigDefaultContent = getuiBigDefaultContent;
    this.getuiBigDefaultView = getuiBigDefaultView;
    this.getuiBigImageViewHeadsup = getuiBigImageViewHeadsup;
    this.getuiBigImageViewHeadsup2 = getuiBigImageViewHeadsup2;
    this.getuiBigNotification = getuiBigNotification;
    this.getuiBigNotificationContent = getuiBigNotificationContent;
    this.getuiBigNotificationDate = getuiBigNotificationDate;
    this.getuiBigNotificationIcon = getuiBigNotificationIcon;
    this.getuiBigNotificationIcon2 = getuiBigNotificationIcon2;
    this.getuiBigNotificationTitle = getuiBigNotificationTitle;
    this.getuiBigNotificationTitleCenter = getuiBigNotificationTitleCenter;
    this.getuiBigTextHeadsup = getuiBigTextHeadsup;
    this.getuiBigviewBanner = getuiBigviewBanner;
    this.getuiBigviewExpanded = getuiBigviewExpanded;
    this.getuiHeadsupBanner = getuiHeadsupBanner;
    this.getuiIconHeadsup = getuiIconHeadsup;
    this.getuiMessageHeadsup = getuiMessageHeadsup;
    this.getuiNotificationBg = getuiNotificationBg;
    this.getuiNotificationDate = getuiNotificationDate;
    this.getuiNotificationDownloadContent = getuiNotificationDownloadContent;
    this.getuiNotificationDownloadProgressbar = getuiNotificationDownloadProgressbar;
    this.getuiNotificationHeadsup = getuiNotificationHeadsup;
    this.getuiNotificationIcon = getuiNotificationIcon;
    this.getuiNotificationIcon2 = getuiNotificationIcon2;
    this.getuiNotificationStyle1 = getuiNotificationStyle1;
    this.getuiNotificationStyle1Content = getuiNotificationStyle1Content;
    this.getuiNotificationStyle1Title = getuiNotificationStyle1Title;
    this.getuiNotificationStyle2 = getuiNotificationStyle2;
    this.getuiNotificationStyle2Title = getuiNotificationStyle2Title;
    this.getuiNotificationStyle3 = getuiNotificationStyle3;
    this.getuiNotificationStyle3Content = getuiNotificationStyle3Content;
    this.getuiNotificationStyle4 = getuiNotificationStyle4;
    this.getuiTimeHeadsup = getuiTimeHeadsup;
    this.getuiTitleHeadsup = getuiTitleHeadsup;
  }

  /**
   * Satisfies the ViewBinding contract with a narrowed return type, so callers get the
   * RelativeLayout without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance on every call; no new view is created.
    return rootView;
  }

  /**
   * Convenience overload for a detached hierarchy, for example when the views are built off-screen
   * and attached later by the caller.
   */
  @NonNull
  public static GetuiNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to generate layout params from, so the root's own
    // layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it; when attachToParent is true the parent must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static GetuiNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root itself rather than the
    // parent; the parent is still passed so the root gets layout params suited to that container.
    View root = inflater.inflate(R.layout.getui_notification, parent, false);
    // Attachment is done by hand after inflation, keeping root as the layout's own top view
    // whichever way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths funnel into bind, so a layout missing any required id fails here with the
    // same exception a direct bind would throw.
    return bind(root);
  }

  /**
   * Accepts any view already holding this layout; it searches rootView and its descendants by id
   * and returns a binding only when all thirty-six lookups succeed.
   */
  @NonNull
  public static GetuiNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view is reported by that name.
    String missingId;
    // The labelled block lets any failed lookup jump straight to the throw below, skipping the
    // return; the normal path leaves the method from inside the block and never reaches the throw.
    missingId: {
      // Checks run strictly top to bottom and stop at the first null, so only one name is ever
      // reported: if getuiBigNotificationDate and getuiTimeHeadsup were both absent, the message
      // would name only getuiBigNotificationDate.
      missingId = "getuiBigBigtextDefaultView";
      // findViewById infers the target type from the local variable; a view with this id but a
      // different class would fail with ClassCastException rather than returning null.
      TextView getuiBigBigtextDefaultView = rootView.findViewById(R.id.getui_big_bigtext_defaultView);
      if (getuiBigBigtextDefaultView == null) {
        break missingId;
      }

      missingId = "getuiBigBigviewDefaultView";
      ImageView getuiBigBigviewDefaultView = rootView.findViewById(R.id.getui_big_bigview_defaultView);
      if (getuiBigBigviewDefaultView == null) {
        break missingId;
      }

      missingId = "getuiBigDefaultContent";
      RelativeLayout getuiBigDefaultContent = rootView.findViewById(R.id.getui_big_default_Content);
      if (getuiBigDefaultContent == null) {
        break missingId;
      }

      missingId = "getuiBigDefaultView";
      RelativeLayout getuiBigDefaultView = rootView.findViewById(R.id.getui_big_defaultView);
      if (getuiBigDefaultView == null) {
        break missingId;
      }

      missingId = "getuiBigImageViewHeadsup";
      ImageView getuiBigImageViewHeadsup = rootView.findViewById(R.id.getui_big_imageView_headsup);
      if (getuiBigImageViewHeadsup == null) {
        break missingId;
      }

      missingId = "getuiBigImageViewHeadsup2";
      ImageView getuiBigImageViewHeadsup2 = rootView.findViewById(R.id.getui_big_imageView_headsup2);
      if (getuiBigImageViewHeadsup2 == null) {
        break missingId;
      }

      missingId = "getuiBigNotification";
      // Container views are looked up by their own ids like any leaf view; finding the container
      // does not prove its children exist, so each child is still checked separately.
      LinearLayout getuiBigNotification = rootView.findViewById(R.id.getui_big_notification);
      if (getuiBigNotification == null) {
        break missingId;
      }

      missingId = "getuiBigNotificationContent";
      TextView getuiBigNotificationContent = rootView.findViewById(R.id.getui_big_notification_content);
      if (getuiBigNotificationContent == null) {
        break missingId;
      }

      missingId = "getuiBigNotificationDate";
      TextView getuiBigNotificationDate = rootView.findViewById(R.id.getui_big_notification_date);
      if (getuiBigNotificationDate == null) {
        break missingId;
      }

      missingId = "getuiBigNotificationIcon";
      ImageView getuiBigNotificationIcon = rootView.findViewById(R.id.getui_big_notification_icon);
      if (getuiBigNotificationIcon == null) {
        break missingId;
      }

      missingId = "getuiBigNotificationIcon2";
      ImageView getuiBigNotificationIcon2 = rootView.findViewById(R.id.getui_big_notification_icon2);
      if (getuiBigNotificationIcon2 == null) {
        break missingId;
      }

      missingId = "getuiBigNotificationTitle";
      TextView getuiBigNotificationTitle = rootView.findViewById(R.id.getui_big_notification_title);
      if (getuiBigNotificationTitle == null) {
        break missingId;
      }

      missingId = "getuiBigNotificationTitleCenter";
      TextView getuiBigNotificationTitleCenter = rootView.findViewById(R.id.getui_big_notification_title_center);
      if (getuiBigNotificationTitleCenter == null) {
        break missingId;
      }

      missingId = "getuiBigTextHeadsup";
      TextView getuiBigTextHeadsup = rootView.findViewById(R.id.getui_big_text_headsup);
      if (getuiBigTextHeadsup == null) {
        break missingId;
      }

      missingId = "getuiBigviewBanner";
      ImageView getuiBigviewBanner = rootView.findViewById(R.id.getui_bigview_banner);
      if (getuiBigviewBanner == null) {
        break missingId;
      }

      missingId = "getuiBigviewExpanded";
      ImageView getuiBigviewExpanded = rootView.findViewById(R.id.getui_bigview_expanded);
      if (getuiBigviewExpanded == null) {
        break missingId;
      }

      missingId = "getuiHeadsupBanner";
      ImageView getuiHeadsupBanner = rootView.findViewById(R.id.getui_headsup_banner);
      if (getuiHeadsupBanner == null) {
        break missingId;
      }

      missingId = "getuiIconHeadsup";
      ImageView getuiIconHeadsup = rootView.findViewById(R.id.getui_icon_headsup);
      if (getuiIconHeadsup == null) {
        break missingId;
      }

      missingId = "getuiMessageHeadsup";
      TextView getuiMessageHeadsup = rootView.findViewById(R.id.getui_message_headsup);
      if (getuiMessageHeadsup == null) {
        break missingId;
      }

      missingId = "getuiNotificationBg";
      ImageView getuiNotificationBg = rootView.findViewById(R.id.getui_notification_bg);
      if (getuiNotificationBg == null) {
        break missingId;
      }

      missingId = "getuiNotificationDate";
      TextView getuiNotificationDate = rootView.findViewById(R.id.getui_notification_date);
      if (getuiNotificationDate == null) {
        break missingId;
      }

      missingId = "getuiNotificationDownloadContent";
      TextView getuiNotificationDownloadContent = rootView.findViewById(R.id.getui_notification_download_content);
      if (getuiNotificationDownloadContent == null) {
        break missingId;
      }

      missingId = "getuiNotificationDownloadProgressbar";
      // The progress bar must be found even when no download is shown, since a null here aborts
      // the whole binding like any other missing view.
      ProgressBar getuiNotificationDownloadProgressbar = rootView.findViewById(R.id.getui_notification_download_progressbar);
      if (getuiNotificationDownloadProgressbar == null) {
        break missingId;
      }

      missingId = "getuiNotificationHeadsup";
      RelativeLayout getuiNotificationHeadsup = rootView.findViewById(R.id.getui_notification_headsup);
      if (getuiNotificationHeadsup == null) {
        break missingId;
      }

      missingId = "getuiNotificationIcon";
      ImageView getuiNotificationIcon = rootView.findViewById(R.id.getui_notification_icon);
      if (getuiNotificationIcon == null) {
        break missingId;
      }

      missingId = "getuiNotificationIcon2";
      ImageView getuiNotificationIcon2 = rootView.findViewById(R.id.getui_notification_icon2);
      if (getuiNotificationIcon2 == null) {
        break missingId;
      }

      missingId = "getuiNotificationStyle1";
      LinearLayout getuiNotificationStyle1 = rootView.findViewById(R.id.getui_notification_style1);
      if (getuiNotificationStyle1 == null) {
        break missingId;
      }

      missingId = "getuiNotificationStyle1Content";
      TextView getuiNotificationStyle1Content = rootView.findViewById(R.id.getui_notification_style1_content);
      if (getuiNotificationStyle1Content == null) {
        break missingId;
      }

      missingId = "getuiNotificationStyle1Title";
      TextView getuiNotificationStyle1Title = rootView.findViewById(R.id.getui_notification_style1_title);
      if (getuiNotificationStyle1Title == null) {
        break missingId;
      }

      missingId = "getuiNotificationStyle2";
      LinearLayout getuiNotificationStyle2 = rootView.findViewById(R.id.getui_notification_style2);
      if (getuiNotificationStyle2 == null) {
        break missingId;
      }

      missingId = "getuiNotificationStyle2Title";
      // This resource id has a double underscore that the field name lacks, so a search or rename
      // that goes by the field name will not find the id reference.
      TextView getuiNotificationStyle2Title = rootView.findViewById(R.id.getui_notification__style2_title);
      if (getuiNotificationStyle2Title == null) {
        break missingId;
      }

      missingId = "getuiNotificationStyle3";
      LinearLayout getuiNotificationStyle3 = rootView.findViewById(R.id.getui_notification_style3);
      if (getuiNotificationStyle3 == null) {
        break missingId;
      }

      missingId = "getuiNotificationStyle3Content";
      TextView getuiNotificationStyle3Content = rootView.findViewById(R.id.getui_notification_style3_content);
      if (getuiNotificationStyle3Content == null) {
        break missingId;
      }

      missingId = "getuiNotificationStyle4";
      LinearLayout getuiNotificationStyle4 = rootView.findViewById(R.id.getui_notification_style4);
      if (getuiNotificationStyle4 == null) {
        break missingId;
      }

      missingId = "getuiTimeHeadsup";
      TextView getuiTimeHeadsup = rootView.findViewById(R.id.getui_time_headsup);
      if (getuiTimeHeadsup == null) {
        break missingId;
      }

      missingId = "getuiTitleHeadsup";
      // Last lookup; passing this check means every local holds a non-null view and the
      // constructor call below is reached.
      TextView getuiTitleHeadsup = rootView.findViewById(R.id.getui_title_headsup);
      if (getuiTitleHeadsup == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; arguments must follow
      // constructor order exactly, and because many neighbours share a type, swapping two
      // TextViews or ImageViews would compile and bind views to the wrong fields.
      return new GetuiNotificationBinding((RelativeLayout) rootView, getuiBigBigtextDefaultView,
          getuiBigBigviewDefaultView, getuiBigDefaultContent, getuiBigDefaultView,
          getuiBigImageViewHeadsup, getuiBigImageViewHeadsup2, getuiBigNotification,
          getuiBigNotificationContent, getuiBigNotificationDate, getuiBigNotificationIcon,
          getuiBigNotificationIcon2, getuiBigNotificationTitle, getuiBigNotificationTitleCenter,
          getuiBigTextHeadsup, getuiBigviewBanner, getuiBigviewExpanded, getuiHeadsupBanner,
          getuiIconHeadsup, getuiMessageHeadsup, getuiNotificationBg, getuiNotificationDate,
          getuiNotificationDownloadContent, getuiNotificationDownloadProgressbar,
          getuiNotificationHeadsup, getuiNotificationIcon, getuiNotificationIcon2,
          getuiNotificationStyle1, getuiNotificationStyle1Content, getuiNotificationStyle1Title,
          getuiNotificationStyle2, getuiNotificationStyle2Title, getuiNotificationStyle3,
          getuiNotificationStyle3Content, getuiNotificationStyle4, getuiTimeHeadsup,
          getuiTitleHeadsup);
    }
    // Reached only through a break, with missingId holding the field name whose lookup failed, for
    // example producing "Missing required view with ID: getuiNotificationBg".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
