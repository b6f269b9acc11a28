/*
 * Stand-in for the HTML library's document under its short name e; hands on to the real
 * org.jsoup.nodes.Document.
 */
package org.jsoup.nodes;

import markup.parser.select.ElementList;

public class e {

    private final Document document;

    public e(Document document) {
        this.document = document;
    }

    /** select. */
    public ElementList a(String cssQuery) {
        return new ElementList(document.select(cssQuery));
    }
}
