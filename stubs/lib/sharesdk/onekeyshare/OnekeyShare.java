package sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for ShareSDK's one-key share panel (not served by any registry; sharing services are
 * not rebuilt): hands the title, text and link to Android's share sheet.
 */
public class OnekeyShare {

    private String title = "", text = "", url = "";

    /** No sign-in happens in the stand-in. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The share sheet carries one link: the one setUrl gives. */
    public void setTitleUrl(String url) {
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The share sheet carries text only. */
    public void setImagePath(String path) {
    }

    /** The share sheet carries text only. */
    public void setImageUrl(String url) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Only some platforms of the real panel take a comment. */
    public void setComment(String comment) {
    }

    /** Only some platforms of the real panel take a site name. */
    public void setSite(String site) {
    }

    /** Only some platforms of the real panel take a site link. */
    public void setSiteUrl(String url) {
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text + " " + url);
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
