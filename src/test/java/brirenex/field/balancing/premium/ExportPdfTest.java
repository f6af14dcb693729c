/*
 * Checks that exportPdf.tableCreator turns a header row and a list of run rows into a PdfPTable
 * with four columns, the header first and the runs after it in their list order.
 */
package brirenex.field.balancing.premium;

import static org.junit.Assert.assertEquals;

import com.itextpdf.text.pdf.PdfPTable;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import brirenex.field.balancing.premium.function.exportPdf;
import brirenex.field.balancing.premium.model.tableClass;

public class ExportPdfTest {

    @Test
    public void theRunsTableHasTheHeaderThenOneRowPerRunInFourColumns() {
        tableClass header = new tableClass(new ArrayList<>(Arrays.asList("Run No.", "Vibration (micron)", "Phase", "Remark")));
        ArrayList<tableClass> runs = new ArrayList<>();
        runs.add(new tableClass(new ArrayList<>(Arrays.asList("1", "3.0", "10.0", "Original Vibration"))));
        runs.add(new tableClass(new ArrayList<>(Arrays.asList("2", "4.0", "100.0", "Original w/ TW"))));
        PdfPTable table = new exportPdf().tableCreator(header, runs);
        assertEquals(4, table.getNumberOfColumns());
        // A size of 3 is the header plus two runs, so the header counts as a table row: it sits at
        // index 0 and the second run at index 2.
        assertEquals(3, table.size());
        assertEquals("Run No.", table.getRow(0).getCells()[0].getPhrase().getContent());
        assertEquals("Original w/ TW", table.getRow(2).getCells()[3].getPhrase().getContent());
    }
}
