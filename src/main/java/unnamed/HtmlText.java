/*
 * Turns SAX events from parsed HTML into plain text appended to a caller's StringBuilder.
 * characters turns nbsp into a space, collapses runs of whitespace into single spaces, and appends
 * the text. endElement adds a newline after p, br, li and h1–h6 unless one is already there, and
 * startElement prefixes list items with "* ". When a chunk would pass maxLength, the handler
 * appends a cut piece plus "..." and throws SAXException to stop parsing. The constructor shown
 * sets no length limit and turns formatting on.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class HtmlText {
    public static org.ccil.cowan.tagsoup.HTMLSchema textConverter;

    public static final class HtmlToTextHandler extends DefaultHandler {
        public final StringBuilder output;
        public final int maxLength;
        public final boolean formatted;
        public final Pattern newlinePattern;
        public final Pattern whitespacePattern;

        /**
         * HTML to text handler with unlimited output and formatting
         * @param output StringBuilder for output
         */
        public HtmlToTextHandler(StringBuilder output) {
            this.output = output;
            this.maxLength = Integer.MAX_VALUE;
            this.formatted = true;
            newlinePattern = Pattern.compile("\r?\n+");
            whitespacePattern = Pattern.compile("\\s+");
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            if (formatted) {
                if(qName.equalsIgnoreCase("li")) {
                    output.append("* ");
                }
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            // 取得純文字
            String text = new String(ch, start, length);

            // Replace the nbsp (0xa0) with a normal space
            text = text.replace((char) 160, ' ');

            // Replace all consecutive newlines with a single space
            Matcher m = newlinePattern.matcher(text);
            if(m.find()) {
                text = m.replaceAll(" ");
            }

            // Replace all consecutive whitespaces with single space
            m = whitespacePattern.matcher(text);

            if(m.find()) {
                text = m.replaceAll(" ");
            }

            // Truncate and stop parsing once the output would exceed maxLength
            StringBuilder output = this.output;
            int outputLength = output.length();
            // Example: with maxLength 10, output length 8 and text "hello", diffLength is 2, so
            // "he..." is appended and parsing stops; the ellipsis takes the output to 13.
            int diffLength = maxLength - outputLength;
            if (text.length() > diffLength) {
                output.append(text.substring(0, diffLength)).append("...");
                // The exception carries no message and propagates out of the parse call, so the
                // caller sees truncation as this exception, with the partial text kept in output.
                throw new SAXException();
            } else {
                output.append(text);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            if (formatted) {
                if(qName.equalsIgnoreCase("p") || qName.equalsIgnoreCase("br") || qName.equalsIgnoreCase("li")) {
                    // New line after paragraph or line break
                    StringBuilder output = this.output;
                    int outputLength = output.length();
                    // Empty output also gets a newline, so a leading br yields "\n"; existing
                    // trailing newlines are not doubled.
                    if (outputLength >= 1) {
                        if (output.charAt(outputLength - 1) != '\n') {
                            output.append('\n');
                        }
                    } else {
                        output.append('\n');
                    }
                } else if(qName.length() == 2) {
                    // Only two-character names of h or H followed by a digit from 1 to 6 qualify,
                    // so "h7" and "hr" add nothing.
                    if(Character.toLowerCase(qName.charAt(0)) == 'h' && qName.charAt(1) >= '1' && qName.charAt(1) <= '6') {
                        // H1, H2, H3, H4, H5 or H6, add new line if not present
                        StringBuilder output = this.output;
                        int outputLength = output.length();
                        if (outputLength >= 1) {
                            if (output.charAt(outputLength - 1) != '\n') {
                                output.append('\n');
                            }
                        } else {
                            output.append('\n');
                        }
                    }
                }
            }
        }
    }
}
