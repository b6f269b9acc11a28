/*
 * Stand-in for the HTML library's parser under another name; hands on to the real org.jsoup.Jsoup.
 */
package markup.parser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.e;

public class HtmlParser {

    public static e parse(String html) {
        return new e(Jsoup.parse(html));
    }
}
