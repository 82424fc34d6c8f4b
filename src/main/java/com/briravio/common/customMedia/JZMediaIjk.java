package com.briravio.common.customMedia;

import cn.jzvd.JZMediaSystem;

/**
 * The player's media engine. IjkPlayer is not available here, so this plays through the player's
 * own android.media.MediaPlayer engine; a source that cannot be opened is reported as an error.
 */
public class JZMediaIjk extends JZMediaSystem {
}
