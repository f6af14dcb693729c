/*
 * Renders a field balancing report to a PDF file with iText on Android. Callers fill the shared
 * fields through the setters and then call performExport. performExport builds every element
 * first: description rows through smallTable, one legend row per line or dot entry using
 * generateLine bitmaps, the chart image through graphicProcessor, and the data table through
 * tableCreator. Only after that does it open the document and add the elements in page order.
 * filePath and chartImage must be set before performExport, and footerHandler stamps a footer each
 * time iText ends a page.
 */
package brirenex.field.balancing.premium.function;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import brirenex.field.balancing.premium.model.descriptionClass;
import brirenex.field.balancing.premium.model.legendObj;
import brirenex.field.balancing.premium.model.tableClass;

/**
 * Builds the balancing report PDF in this order: title, credit, description rows, chart, legends,
 * data table. performExport needs filePath and the chart bitmap to be set first.
 */
public class exportPdf {
    /**
     * Entries drawn as square colour swatches in the legend, listed after the garisDetail entries.
     */
    private ArrayList<legendObj> legendList = new ArrayList<>();
    /**
     * Entries drawn as thin bar swatches in the legend, listed before the legendList entries.
     */
    private ArrayList<legendObj> garisDetail = new ArrayList<>();
    /**
     * Label and text pairs printed as two-column rows between the credit line and the chart.
     */
    private ArrayList<descriptionClass> descHead = new ArrayList<>();
    private Bitmap chartImage;
    /**
     * iText image built from chartImage by graphicProcessor; it stays null until performExport
     * runs.
     */
    private Image gambarChart;
    private String filePath;
    /**
     * Appended to the "Balanced by " credit line; if it is never set, string concatenation prints
     * "null".
     */
    private String author;

    public exportPdf(String path){
        filePath = path;
    }

    /**
     * Leaves filePath null, so setFilePath must be called before performExport.
     */
    public exportPdf(){

    }

    public void setDescHead(ArrayList<descriptionClass> item){
        descHead = item;
    }

    public void setFilePath(String path){
        filePath = path;
    }

    public void setChartImage(Bitmap gambarChart){
        chartImage = gambarChart;
    }

    /**
     * Encodes chartImage as PNG in memory and wraps the bytes in an iText Image, so chartImage
     * must be non-null here. The quality argument has no effect because PNG is lossless.
     */
    private void graphicProcessor() throws IOException, BadElementException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        chartImage.compress(Bitmap.CompressFormat.PNG,100,stream);
        gambarChart = Image.getInstance(stream.toByteArray());
    }

    /**
     * Does the same PNG-to-Image conversion as graphicProcessor, but for any bitmap, and returns
     * the image instead of storing it; the legend swatches are built this way.
     */
    private Image generateImage(Bitmap myBitmap) throws IOException, BadElementException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.PNG,100,stream);
        return Image.getInstance(stream.toByteArray());
    }

    public void setAuthor(String author){
        this.author = author;
    }

    public void setLegend(ArrayList<legendObj> objList){
        legendList = objList;
    }

    public void setGaris(ArrayList<legendObj> lists){
        garisDetail = lists;
    }

    /**
     * Builds a borderless one-row table whose 1:3 widths give the label a quarter of the page
     * width. The label is right-aligned so that labels line up against their left-aligned values.
     */
    public PdfPTable smallTable(String head, String text) throws DocumentException {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);
        table.setWidths(new int[]{1,3});

        PdfPCell objek1 = new PdfPCell(new Paragraph(head));
        objek1.setPadding(3);
        objek1.setBorder(Rectangle.NO_BORDER);
        objek1.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(objek1);

        PdfPCell objek = new PdfPCell(new Paragraph(text));
        objek.setPadding(3);
        objek.setBorder(Rectangle.NO_BORDER);
        objek.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(objek);

        table.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        return table;
    }


    /**
     * Header cells get the darker fill with a matching border, and body rows get the lighter fill
     * with white borders; all text is white and centred. Cells are added one after another, and
     * iText wraps them into rows at the column count.
     */
    public PdfPTable tableCreator(tableClass header, ArrayList<tableClass> table){
        // The column count comes from the first body row, so listTabel must hold at least one row,
        // and each row should carry that many values to fill whole rows.
        PdfPTable tabel = new PdfPTable(table.get(0).getContent().size());
        try {
            // These are relative widths for four columns, so the last column is six times as wide
            // as the first (0.5 of 5 units against 3). For any other column count iText rejects
            // the array, and the catch only prints the stack trace.
            tabel.setWidths(new float[]{0.5f,1,0.5f,3});
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        for (String tablHeader:header.getContent()){
            Font style = new Font();
            style.setColor(BaseColor.WHITE);
            PdfPCell head = new PdfPCell(new Phrase(tablHeader,style));
            head.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
            head.setBackgroundColor(new BaseColor(0xFF388E3C));
            head.setBorderColor(new BaseColor(0xFF388E3C));
            tabel.addCell(head);
        }
        for (int i = 0; i < table.size(); i++){
            for (String tablHeader:table.get(i).getContent()){
                Font style = new Font();
                style.setColor(BaseColor.WHITE);
                PdfPCell head = new PdfPCell(new Phrase(tablHeader,style));
                head.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                head.setBackgroundColor(new BaseColor(0xFF8BC34A));
                head.setBorderColor(BaseColor.WHITE);
                tabel.addCell(head);
            }
        }
        return tabel;
    }

    /**
     * Writes the report to filePath and replaces any existing contents. Parent directories are not
     * created, so a missing folder makes createNewFile throw an IOException.
     */
    public void performExport(tableClass header, ArrayList<tableClass> listTabel) throws IOException, DocumentException {

        File hasil = new File(filePath);
        if(!hasil.exists())
            hasil.createNewFile();
        OutputStream output = new FileOutputStream(hasil);
        Document dokumen = new Document(PageSize.A4);
        // The page event is registered before dokumen.open(), so the footer also reaches the first
        // page.
        PdfWriter writer = PdfWriter.getInstance(dokumen, output);
        footerHandler handler = new footerHandler();
        writer.setPageEvent(handler);

        Paragraph title = new Paragraph("FIELD BALANCING REPORT",new Font(Font.FontFamily.HELVETICA,25, Font.BOLD));
        Paragraph credit = new Paragraph("Balanced by "+author,new Font(Font.FontFamily.HELVETICA,16));
        Paragraph legend = new Paragraph("Legends");

        ArrayList<PdfPTable> legendData = new ArrayList<>();
        ArrayList<PdfPTable> tabs = new ArrayList<>();

        for (descriptionClass item : descHead){
            tabs.add(smallTable(item.getHead(), item.getText()));
        }

        // Each line legend shows a 60x10 bar swatch, scaled to 30x5 to keep its 6:1 aspect, beside
        // the entry text in the entry's own colour.
        for (legendObj item : garisDetail){
            //creating bold type font and moddifying its color
            generateLine garis = new generateLine(item.getColor(), false);
            Font objFont = new Font(Font.FontFamily.HELVETICA,12,Font.BOLD, new BaseColor(item.getColor()));

            //set line according to the color
            Image gambar2 = generateImage(garis.getBmp());
            gambar2.scaleToFit(30,5);

            //change the string into chunk
            Chunk obj2 = new Chunk(item.getText(), objFont);

            //initialize table for legend
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setWidths(new int[]{1,3});

            PdfPCell gambar = new PdfPCell(gambar2);
            gambar.setBorder(Rectangle.NO_BORDER);
            gambar.setPadding(5);
            gambar.setVerticalAlignment(Element.ALIGN_MIDDLE);
            gambar.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
            table.addCell(gambar);

            PdfPCell objek = new PdfPCell(new Paragraph(obj2));
            objek.setBorder(Rectangle.NO_BORDER);
            objek.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.addCell(objek);

            table.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            legendData.add(table);
        }

        // Dot legends use the squared 100x100 swatch scaled to 15x15, and they are appended to
        // legendData after the line legends.
        for (legendObj item : legendList){
            //creating bold type font and moddifying its color
            generateLine garis = new generateLine(item.getColor(), true);
            Font objFont = new Font(Font.FontFamily.HELVETICA,12,Font.BOLD, new BaseColor(item.getColor()));

            //set dot according to the color
            Image gambar2 = generateImage(garis.getBmp());
            gambar2.scaleToFit(15,15);

            //change the string into chunk
            Chunk obj2 = new Chunk(item.getText(), objFont);

            //initialize table for legend
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setWidths(new int[]{1,3});

            PdfPCell gambar = new PdfPCell(gambar2);
            gambar.setBorder(Rectangle.NO_BORDER);
            gambar.setPadding(5);
            gambar.setVerticalAlignment(Element.ALIGN_MIDDLE);
            gambar.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
            table.addCell(gambar);

            PdfPCell objek = new PdfPCell(new Paragraph(obj2));
            objek.setBorder(Rectangle.NO_BORDER);
            objek.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.addCell(objek);

            table.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            legendData.add(table);
        }

        title.setAlignment(Rectangle.ALIGN_CENTER);
        credit.setAlignment(Rectangle.ALIGN_CENTER);

        // The chart is scaled to fit a 250x250 point box, keeping its aspect ratio.
        graphicProcessor();
        gambarChart.setAlignment(Rectangle.ALIGN_CENTER);
        gambarChart.scaleToFit(250,250);

        PdfPTable tabel = tableCreator(header, listTabel);

        // Elements are added only after open(). close() finishes the last page, which fires the
        // footer, and ends the PDF output.
        dokumen.open();
        dokumen.add(title);
        dokumen.add(credit);
        dokumen.add(new Chunk(Chunk.NEWLINE));
        for (PdfPTable item : tabs){
            dokumen.add(item);
        }
        dokumen.add(gambarChart);
        dokumen.add(legend);
        for (PdfPTable lData : legendData)
            dokumen.add(lData);
        dokumen.add(tabel);
        dokumen.close();
    }

    /**
     * At each page end it draws a grey footer right-aligned at x = (right - left) + leftMargin.
     * That x equals the right edge of the content area, and the text sits 10 points below the
     * bottom margin line.
     */
    class footerHandler extends PdfPageEventHelper {
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            Font objFont = new Font(Font.FontFamily.HELVETICA,10,Font.BOLD, new BaseColor(Color.GRAY));
            ColumnText.showTextAligned(writer.getDirectContent(),
                    Element.ALIGN_RIGHT, new Phrase("Powered by Field Balancing Premium",objFont),
                    ((document.right()-document.left())+document.leftMargin()), document.bottom()-10, 0);
        }
    }

    /**
     * Draws a colour swatch by stroking a horizontal line along the top edge at width 200. The
     * stroke spreads 100 px on each side of y=0, so it floods the whole bitmap: a 100x100 square
     * when isSquared is true, otherwise a 60x10 bar.
     */
    private class generateLine{
        Bitmap bmp;
        Canvas mCanvas;
        Paint garisBantu = new Paint();
        Boolean isSquared = false;

        public generateLine(int color, Boolean isSquared){
            garisBantu.setColor(color);
            garisBantu.setStrokeWidth(200);
            garisBantu.setStyle(Paint.Style.FILL_AND_STROKE);
            if (isSquared) {
                bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                mCanvas = new Canvas(bmp);
                mCanvas.drawLine(0,0, 100, 0, garisBantu);
            }
            else {
                bmp = Bitmap.createBitmap(60, 10, Bitmap.Config.ARGB_8888);
                mCanvas = new Canvas(bmp);
                mCanvas.drawLine(0, 0, 500, 0, garisBantu);
            }
        }

        public Bitmap getBmp(){
            return bmp;
        }
    }

}
