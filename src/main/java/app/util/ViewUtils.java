/*
 * Provides static helpers for several unrelated jobs: building navigation extras that pair views
 * with shared-element names, tinting a seek bar, appending values to an Appendable, registering a
 * Koin factory under an extra type, small array routines, escaping a byte string, looking up a
 * value in parallel arrays and reading an app id string resource. The methods keep no state of
 * their own between calls, though some write into the arrays, module or definition they are given.
 * The two static instances serve the interface implementations.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import org.koin.core.instance.InstanceFactory;

import com.google.android.gms.internal.cast.zzoy;
import com.google.android.gms.internal.measurement.SharedFlags;

import app.misc.FlagRegistry;
import app.misc.FlagCache;
import app.misc.ValueProvider;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import functions.CompletionAction;

import org.koin.core.definition.BeanDefinition;

import androidx.navigation.fragment.FragmentNavigator;

import org.koin.core.module.Module;

import kotlin.reflect.KClass;

import kotlin.jvm.internal.Intrinsics;
import widgets.Supplier;
import widgets.ValueFactory;

public class ViewUtils implements ValueFactory, ValueProvider, Supplier {
    public static final ViewUtils INSTANCE = new ViewUtils();
    public static final ViewUtils INSTANCE_ALT = new ViewUtils();

    /**
     * Keeps pairs in argument order in a LinkedHashMap; a view given twice stays at its first
     * position but ends up with the last name. Each view and name is null-checked before
     * insertion.
     */
    public static final FragmentNavigator.Extras toTransitionSharedElements(Pair... pairs) {
        LinkedHashMap sharedElements = new LinkedHashMap();
        for (Pair pair : pairs) {
            View view = (View) pair.getFirst();
            String name = (String) pair.getSecond();
            Intrinsics.checkNotNullParameter(view, "sharedElement");
            Intrinsics.checkNotNullParameter(name, "name");
            sharedElements.put(view, name);
        }
        return new FragmentNavigator.Extras.Builder().addSharedElements(sharedElements).build();
    }

    public static void tintSeekBar(SeekBar seekBar, int color) {
        // SRC_IN replaces the drawn colour with color while keeping each pixel's alpha; the
        // progress drawable and the thumb are separate, so both must be tinted to colour the whole
        // control.
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Checks run in order: a non-null transform always wins, then null or a CharSequence is
     * appended directly, then a Character as a single char, and anything else through
     * String.valueOf, so 42 appends "42". Under the Appendable contract, a null value with no
     * transform appends "null".
     */
    public static final void appendTo(Appendable appendable, Object value, CompletionAction transform) throws IOException {
        if (transform != null) {
            appendable.append((CharSequence) transform.toCharSequence(value));
        } else if (value == null || value instanceof CharSequence) {
            appendable.append((CharSequence) value);
        } else if (value instanceof Character) {
            appendable.append(((Character) value).charValue());
        } else {
            appendable.append(String.valueOf(value));
        }
    }

    /**
     * Zero gives an empty array; a negative capacity throws IllegalArgumentException.
     */
    public static final Object[] createArray(int capacity) {
        if (capacity >= 0) {
            return new Object[capacity];
        }
        throw new IllegalArgumentException("capacity must be non-negative.");
    }

    /**
     * Adds matcher to the bean's secondary types and registers the same factory in the module
     * under a key built from matcher and the definition's qualifiers, so the instance can also be
     * looked up by that type. Returns the same pair, so calls can be chained.
     */
    public static final Pair addBeanDefinition(Pair pair, KClass matcher) {
        BeanDefinition beanDefinition = ((InstanceFactory) pair.getSecond()).getBeanDefinition();
        // plus builds a new list with matcher at the end; the definition's list is replaced, not
        // changed in place.
        List secondaryTypes = CollectionsKt.plus(beanDefinition.getSecondaryTypes(), matcher);
        Objects.requireNonNull(beanDefinition);
        beanDefinition.setSecondaryTypes(secondaryTypes);
        BeanDefinition definition = ((InstanceFactory) pair.getSecond()).getBeanDefinition();
        String key = AppHelpers.createInstanceKey(matcher, definition.getQualifier(), definition.getScopeQualifier());
        ((Module) pair.getFirst()).saveMapping(key, (InstanceFactory) pair.getSecond());
        return pair;
    }

    public static final Object[] copyOfArray(Object[] array, int newSize) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        // A smaller size truncates and a larger one pads with null, so going from size 2 to 4 adds
        // two nulls; a negative size throws NegativeArraySizeException.
        Object[] copyOf = Arrays.copyOf(array, newSize);
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
        return copyOf;
    }

    public static final void clearElement(Object[] array, int index) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        array[index] = null;
    }

    /**
     * Clears from inclusive to exclusive, so 1 and 3 null out indexes 1 and 2; a from at or past
     * to does nothing.
     */
    public static final void clearRange(Object[] array, int from, int to) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        while (from < to) {
            array[from] = null;
            from++;
        }
    }

    /**
     * Gives the same output as ProtoUtils.escapeBytesToString for a different byte-string type:
     * quotes and backslash get a backslash, bytes 7 to 13 get letter escapes, and other values
     * outside 32 to 126 become three-digit octal.
     */
    public static String escapeBytes(zzoy bytes) {
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte value = bytes.byteAt(i);
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            case 7:
                                sb.append("\\a");
                                continue;
                            case 8:
                                sb.append("\\b");
                                continue;
                            case 9:
                                sb.append("\\t");
                                continue;
                            case 10:
                                sb.append("\\n");
                                continue;
                            case 11:
                                sb.append("\\v");
                                continue;
                            case 12:
                                sb.append("\\f");
                                continue;
                            case 13:
                                sb.append("\\r");
                                continue;
                            default:
                                if (value < 32 || value > 126) {
                                    // Non-printable bytes become a three-digit octal escape.
                                    sb.append('\\');
                                    // Masking keeps the low eight bits of the signed byte, so byte
                                    // -128 gives "\200".
                                    sb.append((char) (((value >>> 6) & 3) + 48));
                                    sb.append((char) (((value >>> 3) & 7) + 48));
                                    sb.append((char) ((value & 7) + 48));
                                    break;
                                } else {
                                    sb.append((char) value);
                                    continue;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * Scans the parallel arrays up to the shorter length and returns the value at the first
     * matching key; a null key matches a null entry. No match gives null, as does a matching entry
     * whose value is null. Only values is null-checked, so a null keys array fails at keys.length.
     */
    public static String lookupByKey(String key, String[] keys, String[] values) {
        Objects.requireNonNull(values, "null reference");
        int min = Math.min(keys.length, values.length);
        for (int i = 0; i < min; i++) {
            String candidate = keys[i];
            if (key == null && candidate == null) {
                return values[i];
            }
            if (key != null && key.equals(candidate)) {
                return values[i];
            }
        }
        return null;
    }

    public static String getGoogleAppId(Context context, String packageName) {
        Objects.requireNonNull(context, "null reference");
        Resources resources = context.getResources();
        // An empty or null packageName falls back to context.getPackageName().
        int identifier = resources.getIdentifier("google_app_id", "string", TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName);
        String appId = null;
        // getIdentifier returns 0 when no such resource exists, which leaves appId null.
        if (identifier != 0) {
            try {
                appId = resources.getString(identifier);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return appId;
    }

    @Override
    public final Object provide() {
        FlagCache flagCache = FlagRegistry.flag;
        return SharedFlags.FLAGS.zza().k();
    }
}
