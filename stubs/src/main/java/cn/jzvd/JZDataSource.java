// Stand-in for JiaoZiVideoPlayer's cn.jzvd.JZDataSource: the url and title of one video.
package cn.jzvd;

public class JZDataSource {
    public String url;
    public String title;
    public boolean looping = false;

    public JZDataSource(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public JZDataSource(String url) {
        this(url, "");
    }
}
