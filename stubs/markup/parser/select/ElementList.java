/*
 * Stand-in for the HTML library's list of selected elements under another name; hands on to the
 * real org.jsoup.select.Elements.
 */
package markup.parser.select;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.i;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ElementList implements Iterable<i> {

    private final Elements elements;

    public ElementList(Elements elements) {
        this.elements = elements;
    }

    /** The first element, or null when there is none. */
    public i first() {
        Element first = elements.first();
        return first == null ? null : new i(first);
    }

    @Override
    public Iterator<i> iterator() {
        List<i> wrapped = new ArrayList<>();
        for (Element element : elements) {
            wrapped.add(new i(element));
        }
        return wrapped.iterator();
    }
}
