/*
 * Tests GooglinFilesModule.openFile under Robolectric. A fake PDF viewer is registered with the
 * package manager, and files are created in the app's files folder. Each call's promise and the
 * chooser Intent it starts are then checked. Good paths resolve true and wrap an ACTION_VIEW
 * intent with a content URI under the app's FileProvider authority and a read grant. Bad input
 * rejects with a code and starts no activity.
 */
package com.gartezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// One test: FileProvider keeps its paths per authority while each test gets a new files folder.
@RunWith(RobolectricTestRunner.class)
public class GooglinFilesModuleTest {
  private final Host host = new Host();
  private final GooglinFilesModule files = host.module(GooglinFilesModule.class);

  /**
   * openFile is expected to settle the promise before it returns, because the callers read value
   * or code right away.
   */
  private Host.JsPromise open(String path, String type) {
    Host.JsPromise promise = new Host.JsPromise();
    files.openFile(path, type, promise);
    return promise;
  }

  private Intent viewIntent() {
    // Each call takes the next recorded start off Robolectric's queue, so every successful open
    // consumes exactly one chooser. An empty queue gives null.
    Intent chooser = shadowOf(host.app).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
  }

  @Test
  public void openFileShowsTheFileThroughTheProviderOrRejects() throws Exception {
    ComponentName viewer = new ComponentName("com.viewer", "com.viewer.View");
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataType("application/pdf");
    shadowOf(host.context.getPackageManager()).addActivityIfNotPresent(viewer);
    // The viewer matches only application/pdf with the default category, so a text file has no app
    // to open it.
    shadowOf(host.context.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    File pdf = new File(host.context.getFilesDir(), "Rechnung.pdf");
    pdf.createNewFile();

    assertEquals(true, open(pdf.getPath(), "application/pdf").value);
    Intent view = viewIntent();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    // A file directly in the files folder comes out under the files/ segment of the provider URI.
    assertEquals(Uri.parse("content://com.gartezo.rnshare.fileprovider/files/Rechnung.pdf"), view.getData());
    assertEquals("application/pdf", view.getType());
    assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

    for (String type : new String[] {null, "application/octet-stream"}) {
      assertEquals(true, open("file://" + pdf.getPath(), type).value);
      assertEquals("application/pdf", viewIntent().getType());
    }

    File text = new File(host.context.getFilesDir(), "notiz.txt");
    text.createNewFile();
    File outside = File.createTempFile("fremd", ".pdf");
    // An empty path gives kein_pfad, and a file that does not exist gives nicht_da.
    assertEquals("kein_pfad", open("", "application/pdf").code);
    assertEquals("nicht_da", open(pdf.getPath() + ".alt", "application/pdf").code);
    // An existing text file that no app can view gives keine_app, and a temp file outside the
    // files folder gives fehler.
    assertEquals("keine_app", open(text.getPath(), "text/plain").code);
    assertEquals("fehler", open(outside.getPath(), "application/pdf").code);
    // None of the four failing calls may have started an activity.
    assertNull(shadowOf(host.app).getNextStartedActivity());
  }
}
