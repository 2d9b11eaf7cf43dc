package ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import functions.WriteAction;

import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens an output stream to the created document and hands it, with its Uri, to the write action.
 */
public final class CreateDocumentCallback implements ActivityResultCallback {

    public final WriteAction writer;
    public final Fragment fragment;

    public CreateDocumentCallback(WriteAction writer, Fragment fragment) {
        this.writer = writer;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object value) {
        // Every throwable, including the checked exception openOutputStream can throw, is rethrown
        // unchanged. This way onActivityResult needs no throws clause.
        try {
            ActivityResult result = (ActivityResult) value;
            Intrinsics.checkNotNullParameter(writer, "$write");
            Intrinsics.checkNotNullParameter(fragment, "$this_createNewFile");
            Intrinsics.checkNotNullParameter(result, "result");
            // Only when the result code is RESULT_OK is anything written. Any other value skips the
            // write action entirely.
            if (result.getResultCode() == Activity.RESULT_OK) {
                OutputStream outputStream = null;
                Context context = fragment.getContext();
                // Without a context or resolver the stream stays null, but write is still invoked
                // with a null stream.
                ContentResolver contentResolver = null;
                if (context != null) {
                    contentResolver = context.getContentResolver();
                }
                if (contentResolver != null) {
                    Intent intent = result.getData();
                    Uri data;
                    if (intent != null) {
                        data = intent.getData();
                    } else {
                        data = null;
                    }
                    Intrinsics.checkNotNull(data);
                    outputStream = contentResolver.openOutputStream(data);
                }
                // The Uri is read again apart from the resolver branch, so write gets it even when
                // no stream was opened. It is null if the data intent is null.
                Intent intent = result.getData();
                Uri data;
                if (intent != null) {
                    data = intent.getData();
                } else {
                    data = null;
                }
                // The stream is not closed here, so the write action owns it.
                writer.invoke(outputStream, data);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
