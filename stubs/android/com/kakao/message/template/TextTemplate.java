/*
 * The builder adds buttons in order to one template instance, and build() returns that same
 * instance rather than a copy.
 */
package com.kakao.message.template;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kakao Link SDK's text message template (the SDK is not served here): the text,
 * its link and its buttons.
 */
public class TextTemplate {
    private final String text;
    private final LinkObject link;
    private final List<ButtonObject> buttons = new ArrayList<>();

    private TextTemplate(String text, LinkObject link) {
        this.text = text;
        this.link = link;
    }

    public static Builder newBuilder(String text, LinkObject link) {
        return new Builder(new TextTemplate(text, link));
    }

    public String getText() {
        return text;
    }

    public LinkObject getLink() {
        return link;
    }

    public List<ButtonObject> getButtons() {
        return buttons;
    }

    public static class Builder {
        private final TextTemplate template;

        private Builder(TextTemplate template) {
            this.template = template;
        }

        public Builder addButton(ButtonObject button) {
            template.buttons.add(button);
            return this;
        }

        public TextTemplate build() {
            return template;
        }
    }
}
