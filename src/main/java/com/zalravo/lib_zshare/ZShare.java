/*
 * Opens a share dialog and routes the chosen target to ShareManager according to
 * shareInfo.shareType. TYPE_TEXT shares text, TYPE_IMAGE shares a bitmap or image path, and
 * TYPE_URL shares a web page with a thumbnail. Each of the four share overloads creates and shows
 * the dialog, sets its click listener, then fills the items from shareInfo; they differ only in
 * which caller listeners hear of clicks and whether the "OTHER" item is intercepted. For URL
 * shares, an http thumbnail URL is first loaded with Glide as a bitmap, and the share proceeds
 * whether that load succeeds or fails.
 */
package com.zalravo.lib_zshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalravo.lib_zshare.listener.OnItemClickListener;
import com.zalravo.lib_zshare.listener.OnOtherItemClickListener;
import com.zalravo.lib_zshare.share.ShareInfo;
import com.zalravo.lib_zshare.share.ShareManager;
import com.zalravo.lib_zshare.ui.ShareDialog;
import com.zalravo.lib_zshare.utils.MatcherUtils;

public class ZShare {


    /**
     * 无监听回调
     */
    public static void share(final Context context, final ShareInfo shareInfo) {
        final ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.show();
        shareDialog.setOnShareItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(String senceItem) {
                // Plain equals on shareType: a value other than the three strings shares nothing,
                // and a null shareType throws NullPointerException on the first click.
                if (shareInfo.shareType.equals("TYPE_TEXT")) {
                    dealWithShareText(senceItem);
                } else if (shareInfo.shareType.equals("TYPE_IMAGE")) {
                    dealWithShareImage(senceItem);
                } else if (shareInfo.shareType.equals("TYPE_URL")) {
                    dealWithShareUrl(senceItem);
                }
            }

            @Override
            public void cancleClick() {

            }

            // senceItem is passed through unchanged as the share destination, together with the
            // same literal that ZShareInit registers.
            private void dealWithShareText(String senceItem) {
                ShareManager.shareTextAlong(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.shareTextAlong);
            }

            private void dealWithShareImage(String senceItem) {
                // Both the bitmap and the path are handed over; which one is used is decided
                // inside ShareManager.
                ShareManager.shareImageAlong(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.shareImageBitmapAlong,shareInfo.shareImagePathAlong);
            }

            private void dealWithShareUrl(final String senceItem) {
                // The thumbnail is downloaded only when thumbnailUrl is non-empty and
                // MatcherUtils.isHttpUrl accepts it; otherwise the thumbnail bitmap already in
                // shareInfo is used as is.
                if (!TextUtils.isEmpty(shareInfo.thumbnailUrl) && MatcherUtils.isHttpUrl(shareInfo.thumbnailUrl)) {
                    // Glide delivers the bitmap asynchronously, so the share starts when the image
                    // arrives, not at the moment of the click.
                    Glide.with(context).asBitmap().load(shareInfo.thumbnailUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ShareManager.shareUrl(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.webUrl, shareInfo.title, shareInfo.content, resource);

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed download still shares the link, just with a null thumbnail.
                            ShareManager.shareUrl(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.webUrl, shareInfo.title, shareInfo.content, null);
                        }

                    });
                } else {
                    ShareManager.shareUrl(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.webUrl, shareInfo.title, shareInfo.content, shareInfo.thumbnail);

                }
            }
        });
        // Items are filled only after the dialog is shown and its listener is set.
        shareDialog.initSharItems(context, shareInfo.shareSenceItems, shareInfo.otherItem);

    }

    /**
     * 内置Item有监听
     */
    public static void share(final Context context, final ShareInfo shareInfo, final OnItemClickListener onItemClickListener) {
        final ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.show();
        shareDialog.setOnShareItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(String senceItem) {
                if (onItemClickListener != null) {
                    // The caller is notified first, so the share is only started after its
                    // itemClick returns.
                    onItemClickListener.itemClick(senceItem);
                }
                if (shareInfo.shareType.equals("TYPE_TEXT")) {
                    dealWithShareText(senceItem);
                } else if (shareInfo.shareType.equals("TYPE_IMAGE")) {
                    dealWithShareImage(senceItem);
                } else if (shareInfo.shareType.equals("TYPE_URL")) {
                    dealWithShareUrl(senceItem);
                }
            }

            @Override
            public void cancleClick() {
                if (onItemClickListener != null) {
                    // Cancellation is forwarded only here and in the four-argument overload; the
                    // other two ignore it.
                    onItemClickListener.cancleClick();
                }
            }

            private void dealWithShareText(String senceItem) {
                ShareManager.shareTextAlong(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.shareTextAlong);
            }

            private void dealWithShareImage(String senceItem) {
                ShareManager.shareImageAlong(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.shareImageBitmapAlong,shareInfo.shareImagePathAlong);
            }

            private void dealWithShareUrl(final String senceItem) {
                if (!TextUtils.isEmpty(shareInfo.thumbnailUrl) && MatcherUtils.isHttpUrl(shareInfo.thumbnailUrl)) {
                    Glide.with(context).asBitmap().load(shareInfo.thumbnailUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ShareManager.shareUrl(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.webUrl, shareInfo.title, shareInfo.content, resource);

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ShareManager.shareUrl(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.webUrl, shareInfo.title, shareInfo.content, null);
                        }

                    });
                } else {
                    ShareManager.shareUrl(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.webUrl, shareInfo.title, shareInfo.content, shareInfo.thumbnail);

                }
            }
        });
        shareDialog.initSharItems(context, shareInfo.shareSenceItems, shareInfo.otherItem);

    }

    /**
     * 外置Item
     */
    public static void share(final Context context, final ShareInfo shareInfo, final OnOtherItemClickListener onOtherItemClickListener) {
        final ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.show();
        shareDialog.setOnShareItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(String senceItem) {
                if (senceItem.equals("OTHER")) {
                    // No null check here: the listener must be non-null whenever the dialog can
                    // offer "OTHER", or this click throws.
                    onOtherItemClickListener.itemClick(senceItem);
                    // Returning early keeps "OTHER" away from the type dispatch, so ShareManager
                    // never receives it as a destination.
                    return;
                }

                if (shareInfo.shareType.equals("TYPE_TEXT")) {
                    dealWithShareText(senceItem);
                } else if (shareInfo.shareType.equals("TYPE_IMAGE")) {
                    dealWithShareImage(senceItem);
                } else if (shareInfo.shareType.equals("TYPE_URL")) {
                    dealWithShareUrl(senceItem);
                }
            }

            @Override
            public void cancleClick() {

            }

            private void dealWithShareText(String senceItem) {
                ShareManager.shareTextAlong(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.shareTextAlong);
            }

            private void dealWithShareImage(String senceItem) {
                ShareManager.shareImageAlong(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.shareImageBitmapAlong,shareInfo.shareImagePathAlong);
            }

            private void dealWithShareUrl(final String senceItem) {
                if (!TextUtils.isEmpty(shareInfo.thumbnailUrl) && MatcherUtils.isHttpUrl(shareInfo.thumbnailUrl)) {
                    Glide.with(context).asBitmap().load(shareInfo.thumbnailUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ShareManager.shareUrl(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.webUrl, shareInfo.title, shareInfo.content, resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ShareManager.shareUrl(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.webUrl, shareInfo.title, shareInfo.content, null);
                        }

                    });
                } else {
                    ShareManager.shareUrl(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.webUrl, shareInfo.title, shareInfo.content, shareInfo.thumbnail);

                }
            }

        });
        shareDialog.initSharItems(context, shareInfo.shareSenceItems, shareInfo.otherItem);

    }

    /**
     * 设置两者监听
     */
    public static void share(final Context context, final ShareInfo shareInfo, final OnItemClickListener onItemClickListener, final OnOtherItemClickListener onOtherItemClickListener) {
        final ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.show();
        shareDialog.setOnShareItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(String senceItem) {
                // Unlike the three-argument overload, a null onOtherItemClickListener here simply
                // makes "OTHER" do nothing.
                if (senceItem.equals("OTHER")) {
                    if (onOtherItemClickListener != null) {
                        onOtherItemClickListener.itemClick(senceItem);
                    }

                } else {
                    // Only regular items reach this listener, so it never sees "OTHER".
                    if (onItemClickListener != null) {
                        onItemClickListener.itemClick(senceItem);
                    }
                    if (shareInfo.shareType.equals("TYPE_TEXT")) {
                        dealWithShareText(senceItem);
                    } else if (shareInfo.shareType.equals("TYPE_IMAGE")) {
                        dealWithShareImage(senceItem);
                    } else if (shareInfo.shareType.equals("TYPE_URL")) {
                        dealWithShareUrl(senceItem);
                    }
                }
            }

            @Override
            public void cancleClick() {
                if (onItemClickListener != null) {
                    onItemClickListener.cancleClick();
                }
            }


            private void dealWithShareText(String senceItem) {
                ShareManager.shareTextAlong(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.shareTextAlong);
            }

            private void dealWithShareImage(String senceItem) {
                ShareManager.shareImageAlong(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.shareImageBitmapAlong,shareInfo.shareImagePathAlong);
            }

            private void dealWithShareUrl(final String senceItem) {
                if (!TextUtils.isEmpty(shareInfo.thumbnailUrl) && MatcherUtils.isHttpUrl(shareInfo.thumbnailUrl)) {
                    Glide.with(context).asBitmap().load(shareInfo.thumbnailUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ShareManager.shareUrl(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.webUrl, shareInfo.title, shareInfo.content, resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ShareManager.shareUrl(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.webUrl, shareInfo.title, shareInfo.content, null);

                        }

                    });
                } else {
                    ShareManager.shareUrl(context, "WX_APP_ID_PLACEHOLDER", senceItem, shareInfo.webUrl, shareInfo.title, shareInfo.content, shareInfo.thumbnail);

                }
            }
        });
        shareDialog.initSharItems(context, shareInfo.shareSenceItems, shareInfo.otherItem);

    }
}
