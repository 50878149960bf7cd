package com.kakao.message.template;

/**
 * Stand-in for the Kakao Link SDK's message button (the SDK is not served here): a title and the
 * link it opens.
 */
public class ButtonObject {
    private final String title;
    private final LinkObject link;

    public ButtonObject(String title, LinkObject link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public LinkObject getLink() {
        return link;
    }
}
