/*
 * Parses the product list on the first getInstance call and serves lookups by product id from a
 * map. The first context passed in is the only one used. Later calls get the same instance, even
 * if parsing failed.
 */
package wj.utils;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** The products that can be bought, read once from the app's assets/iap_info.xml. */
public final class XmlUtils {

    private static XmlUtils instance;

    private final Map<String, IapInfo> iapInfos = new HashMap<>();

    /**
     * synchronized so two threads cannot both build the instance and parse twice.
     */
    public static synchronized XmlUtils getInstance(Context context) {
        if (instance == null) {
            instance = new XmlUtils(context);
        }
        return instance;
    }

    private XmlUtils(Context context) {
        try (InputStream in = context.getAssets().open("iap_info.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only product start tags count; each one's attributes become one IapInfo, with a
                // missing attribute stored as null.
                if (event == XmlPullParser.START_TAG && "product".equals(parser.getName())) {
                    IapInfo info = new IapInfo(parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "description"), parser.getAttributeValue(null, "price"));
                    // A repeated id replaces the earlier entry, so the last product with that id
                    // wins.
                    iapInfos.put(info.productID, info);
                }
            }
        } catch (IOException | XmlPullParserException e) {
            // Products read before the error stay in the map; the rest are lost, and lookups for
            // them return null.
            Log.e("XmlUtils", "Read iap_info.xml failed", e);
        }
    }

    /**
     * Null for an unknown id or when the file could not be read.
     */
    public IapInfo getIapInfoByPID(String pid) {
        return iapInfos.get(pid);
    }

    public static final class IapInfo {

        private final String productID;
        private final String productName;
        private final String productDescription;
        private final String productPrice;

        IapInfo(String productID, String productName, String productDescription, String productPrice) {
            this.productID = productID;
            this.productName = productName;
            this.productDescription = productDescription;
            this.productPrice = productPrice;
        }

        public String getProductID() {
            return productID;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductDescription() {
            return productDescription;
        }

        public String getProductPrice() {
            return productPrice;
        }
    }
}
