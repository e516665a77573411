/*
 * Builds two styled confirmation messages for an exchange item from its credits price and name.
 * The first message states the price and the item, and shows the price enlarged and in the
 * exchange yellow color. The second asks whether to revoke the exchange and colors a fixed phrase
 * near its end. Both messages read the color from resources through the given context.
 */
package app.exchange.cache;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;

public class ExchangeTextBuilder {

    public static SpannableString buildExchangeText(Context context, ExchangeBean bean) {
        String prefix = "你将用";
        double score = bean.getCreditsPrice();
        String middle = "兑换\"";
        String good = bean.getName();
        String suffix = "\"。";
        String format = prefix+score+middle + good + suffix;
        // Worked example: the prefix is 3 characters, so start is 3. A price of 100.0 becomes
        // "100.0", which is 5 characters, so end is 8. The span covers exactly the price, because
        // the concatenation above formats the double the same way.
        int start = prefix.length();
        int end = start + String.valueOf(score).length();
        SpannableString mString = new SpannableString(format);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_exchange));
        // The price text is drawn at 1.5 times the size of the surrounding text.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f);
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted right at start or end is not taken into the
        // span.
        mString.setSpan(foregroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mString.setSpan(relativeSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mString;
    }


    public static SpannableString buildRevokeText(Context context, ExchangeBean bean) {
        String prefix = "你确定要将";
        String good = "\"" + bean.getName();
        String suffix = "\"撤销兑换吗?撤销成功后积分将退回余额。";
        String format  = prefix+good+suffix;
        // Offsets count back from the end, so they depend only on the suffix, not on the length of
        // the name. They color the four characters before the final "。". Editing the suffix moves
        // the colored range.
        int start = format.length()-5;
        int end = format.length()-1;
        SpannableString mString = new SpannableString(format);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_exchange));
        mString.setSpan(foregroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mString;
    }

}
