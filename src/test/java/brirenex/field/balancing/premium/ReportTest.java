/*
 * Robolectric tests of the report export from the polar graph shown after the third run: Generate
 * Report opens the folder chooser, and picking a folder writes a Report-*.pdf file there. Each
 * test builds the whole wizard with Screens.calculatedThirdRun, so the PDF holds the names and
 * figures typed there. Written reports are read back with iText to check their text, chart image
 * and legend order. Other tests cover a folder that vanishes before the write and a denied storage
 * permission.
 */
package brirenex.field.balancing.premium;

import static brirenex.field.balancing.premium.Screens.calculatedThirdRun;
import static brirenex.field.balancing.premium.Screens.click;
import static brirenex.field.balancing.premium.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import brirenex.field.balancing.premium.activity.Balancing_3rd;
import brirenex.field.balancing.premium.activity.PolarGraphFragment;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void exportRunsOnTheTestThread() {
        // Runs AsyncTask work inline, so the PDF is written before idle() returns and the
        // assertions can read it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Generate Report in the shown graph, then the folder picked at {@code item} of the chooser. */
    private static File generate(Activity host, int item) {
        // The graph is the fragment under the tag txn_tag; legends shows its own fragment under
        // the same tag.
        press(host.getFragmentManager().findFragmentByTag("txn_tag").getView(), R.id.generateReportBtn);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Folder", shadowOf(chooser).getTitle());
        // Item 0 is the storage root and later items are its folders by name. The next lines
        // mirror this to find where the report went.
        shadowOf(chooser).clickOnItem(item);
        idle();
        File folder = item == 0 ? Environment.getExternalStorageDirectory()
                : new File(Environment.getExternalStorageDirectory(), shadowOf(chooser).getItems()[item].toString());
        File[] reports = folder.listFiles((dir, name) -> name.startsWith("Report-") && name.endsWith(".pdf"));
        // The folder must hold exactly one report, so a report left from an earlier call would
        // fail this check; legends deletes each report after reading it.
        assertEquals(1, reports.length);
        return reports[0];
    }

    /**
     * Clicks a view inside the graph fragment's own view tree and then idles, as Screens.click
     * does for activities.
     */
    private static void press(View view, int id) {
        view.findViewById(id).performClick();
        idle();
    }

    private static void grant() {
        // Without this grant the export first starts DexterActivity, which the permission test
        // relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void saveWritesTheReportPdfToThePickedFolder() throws Exception {
        grant();
        // The chooser lists folders when it opens, so Reports must exist before Generate Report.
        // The pick at item 1 then lands in it.
        new File(Environment.getExternalStorageDirectory(), "Reports").mkdirs();
        Balancing_3rd run3 = calculatedThirdRun("10");
        click(run3, R.id.bt_save);
        View graph = run3.getFragmentManager().findFragmentByTag("txn_tag").getView();
        // Saving reveals the report controls in the graph.
        assertEquals(View.VISIBLE, graph.findViewById(R.id.reportManager).getVisibility());

        File report = generate(run3, 1);
        assertEquals("Reports", report.getParentFile().getName());
        assertFalse("shared storage refuses ':' in a name", report.getName().contains(":"));
        PdfReader reader = new PdfReader(report.getPath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        assertTrue(text, text.contains("FIELD BALANCING REPORT"));
        assertTrue(text, text.contains("Balanced by Ana Lee"));
        assertTrue(text, text.contains("Equipment Name"));
        assertTrue(text, text.contains("Fan 7"));
        assertTrue(text, text.contains("Correction Weight : 10.74 gr"));
        assertTrue(text, text.contains("Original Vibration"));
        assertTrue("the chart is an image of 1000 px", hasImageOfWidth(reader, 1000));
        reader.close();
        assertTrue(shadowOf(graph.getRootView()).innerText().contains("Done"));
    }

    @Test
    public void aReportThatCannotBeWrittenIsNotShownAsDone() {
        grant();
        File gone = new File(Environment.getExternalStorageDirectory(), "Gone");
        gone.mkdirs();
        Balancing_3rd run3 = calculatedThirdRun("10");
        click(run3, R.id.bt_save);
        View graph = run3.getFragmentManager().findFragmentByTag("txn_tag").getView();
        press(graph, R.id.generateReportBtn);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The folder is deleted after the chooser has listed it but before the pick, so the report
        // has nowhere to be written.
        gone.delete();
        shadowOf(chooser).clickOnItem(1);
        idle();
        String shown = shadowOf(graph.getRootView()).innerText();
        assertFalse(shown, shown.contains("Done"));
        assertTrue(shown, shown.contains("Report not saved"));
    }

    /**
     * Searches the XObject resources of page 1 for any stream whose Width entry equals width.
     */
    private static boolean hasImageOfWidth(PdfReader reader, int width) {
        PdfDictionary images = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        for (PdfName name : images.getKeys()) {
            if (images.getAsStream(name).getAsNumber(PdfName.WIDTH).intValue() == width) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPermanentlyDeniedPermissionAsksToOpenTheSettings() {
        Balancing_3rd run3 = calculatedThirdRun("10");
        click(run3, R.id.bt_save);
        press(run3.getFragmentManager().findFragmentByTag("txn_tag").getView(), R.id.generateReportBtn);

        // With no grant, the export starts DexterActivity. The test builds that activity from the
        // started intent and answers its permission request with a denial.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(run3).getNextStartedActivity()).setup().get();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("Need Permissions", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void theLegendsFollowTheRunOrder() throws Exception {
        grant();
        Balancing_3rd run3 = calculatedThirdRun("10");
        assertEquals("Vibration 1", legends(run3, 1));
        assertEquals("Vibration 1, Vibration 2, Influence Vector", legends(run3, 2));
        assertEquals("Vibration 1, Vibration 2, Vibration 3, Influence Vector", legends(run3, 3));
    }

    /** The line legends of a report on {@code runs} runs, in the order the PDF shows them. */
    private static String legends(Activity host, int runs) throws Exception {
        PolarGraphFragment graph = new PolarGraphFragment();
        Bundle args = new Bundle();
        // The run count goes in balance; setBalance is put only when there is more than one run.
        args.putInt("balance", runs);
        if (runs > 1) {
            args.putString("setBalance", "1");
        }
        args.putBoolean("report", true);
        graph.setArguments(args);
        // Shown under txn_tag so that generate finds this fragment.
        graph.show(host.getFragmentManager().beginTransaction(), "txn_tag");
        idle();
        File report = generate(host, 0);
        PdfReader reader = new PdfReader(report.getPath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        // Deleting the report and dismissing the graph leave the root folder and the tag free for
        // the next call.
        report.delete();
        graph.dismiss();
        idle();
        StringBuilder found = new StringBuilder();
        for (String line : text.split("\n")) {
            // Keeps only the legend lines, in page order, and joins them with commas to match the
            // expected strings.
            if (line.matches("Vibration \\d|Influence Vector")) {
                found.append(found.length() > 0 ? ", " : "").append(line);
            }
        }
        return found.toString();
    }
}
