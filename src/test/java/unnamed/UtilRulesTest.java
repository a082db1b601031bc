/*
 * Tests two helpers: HtmlText.HtmlToTextHandler, driven by a TagSoup SAX parser, and
 * SingleLiveEvent's dropping of repeated values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Observer;

import java.io.StringReader;
import java.util.ArrayList;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xml.sax.InputSource;

/** Rules of the helpers that the windows rest on: HTML to text, value events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilRulesTest {
    /**
     * Builds a TagSoup parser with the HTML schema, sends its events to the handler under test,
     * and returns the text the handler gathered.
     */
    private static String htmlToText(String html) throws Exception {
        StringBuilder sb = new StringBuilder();
        Parser parser = new Parser();
        parser.setProperty("http://www.ccil.org/~cowan/tagsoup/properties/schema", new HTMLSchema());
        parser.setContentHandler(new HtmlText.HtmlToTextHandler(sb));
        // Namespace processing is off, so elements reach the handler by their plain names.
        parser.setFeature("http://xml.org/sax/features/namespaces", false);
        parser.parse(new InputSource(new StringReader(html)));
        return sb.toString();
    }

    @Test
    public void htmlTextBulletsBlocksAndWhitespace() throws Exception {
        // Headings and paragraphs end in a newline, the run of spaces and newlines inside the
        // paragraph shrinks to one space, and each li becomes "* " plus its text and a newline.
        assertEquals("Title\nfirst para\n* one\n* two\n",
                htmlToText("<h2>Title</h2><p>first \n\n  para</p><ul><li>one</li><li>two</li></ul>"));
        // A non-breaking space turns into a plain space, and a br right after a paragraph's
        // newline adds no second line.
        assertEquals("a b\n", htmlToText("<p>a\u00a0b</p><br/>"));
    }

    @Test
    public void singleLiveEventDropsRepeatedValues() {
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        ArrayList<String> seen = new ArrayList<>();
        Observer<String> observer = seen::add;
        // observeForever needs no lifecycle owner, so each setValue reaches the observer at once.
        event.observeForever(observer);
        event.setValue("a");
        event.setValue("a");
        event.setValue("b");
        event.setValue(null);
        event.setValue(null);
        event.setValue("b");
        // Only a value equal to the one just before it is dropped, null included. So a, a, b,
        // null, null, b gives a, b, null, b, and the last "b" is sent again because it follows
        // null.
        assertEquals("[a, b, null, b]", seen.toString());
    }
}
