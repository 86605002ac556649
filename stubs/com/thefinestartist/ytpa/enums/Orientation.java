// Stand-in for YouTubePlayerActivity (not served by Maven Central): com.thefinestartist.ytpa.enums.Orientation.
package com.thefinestartist.ytpa.enums;

public enum Orientation {
    AUTO, AUTO_START_WITH_LANDSCAPE, AUTO_START_WITH_PORTRAIT, ONLY_LANDSCAPE, ONLY_PORTRAIT
}
