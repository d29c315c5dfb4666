package taobe.tec.jcc;

import android.icu.text.Transliterator;
import android.os.Build;

import java.io.IOException;

/*
 * Stand-in for JChineseConvertor (taobe.tec.jcc), which no registry serves: converts simplified to
 * traditional Chinese with the platform's ICU transliterator (Android 10 and later).
 */
public class JChineseConvertor {

    private static JChineseConvertor instance;
    private final Transliterator s2t;

    private JChineseConvertor() {
        s2t = Transliterator.getInstance("Simplified-Traditional");
    }

    public static synchronized JChineseConvertor getInstance() throws IOException {
        if (instance == null) {
            if (Build.VERSION.SDK_INT < 29) {
                throw new IOException("no conversion table on this system");
            }
            instance = new JChineseConvertor();
        }
        return instance;
    }

    public String s2t(String text) {
        return text == null ? null : s2t.transliterate(text);
    }
}
