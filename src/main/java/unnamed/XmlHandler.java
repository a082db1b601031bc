package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.xml.sax.SAXException;

/**
 * Takes properties and CDATA starts, and parses XML from a Reader into a Populator.
 */
public interface XmlHandler {
    void onProperty(String key, String value);
    void startCDATA();
    void parse(Reader gxmlReader, org.ccil.cowan.tagsoup.ScanHandler populator) throws IOException, SAXException;
}
