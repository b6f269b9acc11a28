/*
 * Stand-in for the HTML library's element under its short name i; hands on to the real
 * org.jsoup.nodes.Element.
 */
package org.jsoup.nodes;

public class i {

    private final Element element;

    public i(Element element) {
        this.element = element;
    }

    /** text. */
    public String r() {
        return element.text();
    }

    public String attr(String key) {
        return element.attr(key);
    }
}
