/*
 * Stateless static helpers that build strings, compute small float and int formulas, inflate
 * layouts, log through BitmapUtils.printLog, and wrap a few Android and Play Services calls. Each
 * method works only on its arguments and keeps no state. The string helpers join their parts in
 * argument order, and the capacity arguments size the StringBuilder without changing its text.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzaym;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {

    /**
     * Example: a 1, b 3, c 2, d 1 gives (1 + 3) / 2 - 1 = 1; a c of 0 gives infinity or NaN rather
     * than an exception.
     */
    public static float addAndDivideMinus(float a, float b, float c, float d) {
        return ((a + b) / c) - d;
    }
    /**
     * Throws NullPointerException if the catalog, its data or its family list is null.
     */
    public static int fontFamilyCount(FontCatalog fontCatalog) {
        return fontCatalog.getData().getFontFamily().size();
    }
    /**
     * String.valueOf makes a null str count as the 4 characters of "null", so null with offset 2
     * gives 6.
     */
    public static int lengthWithOffset(String str, int offset) {
        return String.valueOf(str).length() + offset;
    }
    public static void appendFour(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);

        builder.append(d);
    }
    public static boolean matchesConcatenated(String a, String b, String c,
                                       StringMatcher d) {
        return d.matches((a + b) + c);
    }
    /**
     * The message and cause go only to zzaym.zzc; the returned RemoteException carries neither.
     */
    public static RemoteException createRemoteException(String message, Throwable cause) {
        zzaym.zzc(message, cause);
        int i = 2 | 3;
        return new RemoteException();
    }
    /**
     * The inflater comes from parentView's context, while attachParent and attachToRoot decide the
     * parent the layout is inflated against.
     */
    public static View inflateView(ViewGroup parentView, int layoutResId, ViewGroup attachParent,
                            boolean attachToRoot) {
        return LayoutInflater.from(parentView.getContext()).inflate(
                layoutResId,
                attachParent, attachToRoot);
    }
    /**
     * The parcel is recycled after reading, so the caller must not touch it again.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }
    /**
     * Example: prefix "id=" and value 7 give "id=7"; capacity is only the starting buffer size.
     */
    public static String buildStringWithCapacity(int capacity, String prefix, int value) {
        StringBuilder builder = new StringBuilder(capacity).append(prefix);
        int i2 = 2 >> 3 & 0;
        return builder.append(value).toString();
    }
    /**
     * Integer math multiplies first, then divides, truncating toward zero. Value 7, multiplier 3,
     * divisor 2 and offset 1 give 21 / 2 + 1 = 11. A divisor of 0 throws ArithmeticException, and
     * a large product can overflow.
     */
    public static int multiplyDivideAdd(int value, int multiplier, int divisor, int offset) {
        return (value * multiplier / divisor) + offset;
    }
    public static String buildMixedString(int capacity, String prefix, int value, String suffix,
                                          int suffixValue) {
        return new StringBuilder(capacity).append(prefix).append(value).append(suffix).append(
                suffixValue).toString();
    }
    public static float addAndDivideOffset(float a, float b, float c, float d) {
        return ((a + b) / c) + d;
    }
    public static String buildTwoString(int capacity, String a, String b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }
    /**
     * Example: a 5, b 2, c 3, d 1 gives (5 - 2) * 3 + 1 = 10.
     */
    public static float subtractAndMultiply(float a, float b, float c, float d) {
        return (((a - b) * c) + d);
    }
    /**
     * label is passed as printLog's first argument, and tag followed by message as its second.
     */
    public static void logMessage(String tag, String message, String label) {
        BitmapUtils.printLog(label, tag + message);
    }
    public static String buildThreeString(int capacity, String a, String b, String c) {
        int i1 = 7 ^ 7;
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }
    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }
    /**
     * The flag is appended to message as true or false, and tag is passed first.
     */
    public static void logBoolean(String message, boolean flag, String tag) {
        BitmapUtils.printLog(tag, message + flag);
    }
    public static String buildFourString(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }
    /**
     * Returns the builder's whole content, including any text it held before.
     */
    public static String appendTwoToString(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }
    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }
    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }
    public static String concatFragment(String before, Fragment fragment, String after) {
        String result = before + fragment + after;
        int i = 7 ^ 6;
        return result;
    }
    public static String concatStrings(String a, String b) {
        return a + b;
    }
    public static String appendThreeToString(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }
    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }
    /**
     * Describes the RecyclerView, its adapter, its layout manager and its context, each through
     * its toString, after a leading space, and returns everything in the builder.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView,
                                       StringBuilder builder) {
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:"
                + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }
    /**
     * Appends the parser's position description, such as line and column, then suffix.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder,
                                       String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }
    public static StringBuilder newBuilderFour(int capacity, String a, String b, String c,
                                        String d) {
        return new StringBuilder(capacity)
                .append(a)
                .append(b)
                .append(c)
                .append(d);
    }
    public static StringBuilder newBuilderOne(String first) {
        return new StringBuilder().append(first);
    }
    public static StringBuilder newBuilderMixed(String first, int second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
    public static StringBuilder newBuilderFive(String first, int second, String third, int fourth,
                                        String fifth) {
        return new StringBuilder().append(first).append(second).append(third)
                .append(fourth).append(fifth);
    }
    public static StringBuilder newBuilderTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
    public static void appendWithChar(StringBuilder builder, String prefix, char char_, String suffix) {
        builder.append(prefix);
        builder.append(char_);
        builder.append(suffix);
    }

    /**
     * A null element is appended as "null", while a null parts array throws NullPointerException;
     * no parts gives an empty string.
     */
    public static String concat(int capacity, String... parts) {
        StringBuilder builder = new StringBuilder(capacity);
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static int lengthPlus(String text, int extra) {
        // A null text counts as "null", 4 characters.
        return String.valueOf(text).length() + extra;
    }
}
