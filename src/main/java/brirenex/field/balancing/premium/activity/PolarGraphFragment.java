/*
 * Shows a full-screen dialog with a polar chart of up to three balancing runs, all read from
 * Global, together with legend swatches, weight labels and a table of runs, and can export the
 * same content as a PDF report. onCreateView reads the run count from the "balance" argument, then
 * calls setMaxLine, addLines and addWeightsAndTableRows in that order, and only then shows the
 * chart bitmap. The second and third steps fill the shared lists arrGaris, arrLegend and isiTabel
 * as they draw. The save button fills descs and checks the storage permission. It then opens a
 * folder chooser, and an exportToPdf task writes those four lists plus the chart bitmap to a
 * timestamped file in the folder.
 */
package brirenex.field.balancing.premium.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.codekidlabs.storagechooser.StorageChooser;
import com.itextpdf.text.DocumentException;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import brirenex.field.balancing.premium.Global.Global;
import brirenex.field.balancing.premium.R;
import brirenex.field.balancing.premium.function.exportPdf;
import brirenex.field.balancing.premium.function.generatePolarChart;
import brirenex.field.balancing.premium.model.descriptionClass;
import brirenex.field.balancing.premium.model.legendObj;
import brirenex.field.balancing.premium.model.tableClass;

public class PolarGraphFragment extends DialogFragment{
    private ImageView polarChart, line1, line2, line3, line4;
    private TextView tg1, tg2, tg3;
    private View view1, view2, view3, view;
    private TableLayout report;
    private LinearLayout linearPolarParent, layout1, layout2, layout3, vector1line, vector2line, vector3line, vector4line, reportMgr;
    private Button saveReport;
    /**
     * Set from the "report" argument; when false the report manager with the save button is
     * hidden.
     */
    private boolean isReport = false;
    /**
     * oName is copied from Global.o_name and becomes the PDF author; pathDir holds the last folder
     * picked in the chooser.
     */
    private String oName, pathDir;
    private generatePolarChart chart;
    /**
     * Number of runs to draw (1 to 3), read in onCreateView before any drawing step, because
     * addLines and addWeightsAndTableRows branch on it.
     */
    private int mode;
    /**
     * One entry per on-screen table row, in the same order, handed by reference to the export task
     * as the PDF table body.
     */
    private ArrayList<tableClass> isiTabel = new ArrayList<>();
    /**
     * Weight legend entries (trial and correction weights) for the PDF, added by
     * addWeightsAndTableRows.
     */
    private ArrayList<legendObj> arrLegend = new ArrayList<>();
    /**
     * Line legend entries (runs and influence vector) for the PDF, added by addLines in drawing
     * order.
     */
    private ArrayList<legendObj> arrGaris = new ArrayList<>();
    /**
     * Report header fields, rebuilt on each save click.
     */
    private ArrayList<descriptionClass>descs = new ArrayList<>();
    /**
     * The integer part is optional and two decimals are forced, so 12.3 prints as "12.30" and 0.5
     * as ".50".
     */
    private DecimalFormat formatWeight = new DecimalFormat("#.00");

    @Override
    public void onStart(){
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)    {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Overrides the window size so the dialog fills the screen.
            dialog.getWindow().setLayout(width, height);
        }
    }

    private void setMaxLine(){
        // Takes the largest of the three run magnitudes, starting from 0.0. For example 3.2, 5.1
        // and 0.0 give 5.1, and if all three are negative the value stays 0.0. It must reach the
        // chart before addLines draws any run.
        Double linemax = 0.0;
        if (linemax < Global.vibration1){
            linemax = Global.vibration1;
        }
        if (linemax < Global.vibration2){
            linemax = Global.vibration2;
        }
        if (linemax < Global.vibration3){
            linemax = Global.vibration3;
        }
        chart.setLineMax(linemax);
    }

    private void addLines(){
        // Each step below sits in its own try block, so a failing step is skipped and the rest
        // still run. If angle_dir is null, for example, the chart keeps its current direction.
        try{
            if(Global.angle_dir.equals("CCW")){
                chart.setMode(false);
            }
        }catch (Exception e){

        }

        try{
            chart.generateShell(Global.num_of_blade);
        }catch (Exception e){

        }

        try{
            /**
             * Draw Original Vibration
             */
            chart.addLine(Global.vibration1, Global.phase1, getResources().getColor(R.color.vib1));
        }
        catch (Exception e){

        }

        // The first run's swatch and legend entry are added even if drawing that run threw above.
        generateLine garis2 = new generateLine(getResources().getColor(R.color.vib1));
        line1.setImageBitmap(garis2.getBmp());
        arrGaris.add(new legendObj(getResources().getColor(R.color.vib1),"Vibration 1"));

        /**
         *  Draws the second vibration line and, when balancing is set, the influence vector
         */
        try{
            // A run counts as absent only when both magnitude and phase are zero: 0 with 30° is
            // drawn, 0 with 0° is skipped. It also needs at least two runs.
            if (!(Global.vibration2.doubleValue() == 0.0 && Global.phase2.doubleValue() == 0.0) && (mode >= 2)){
                chart.addLine(Global.vibration2, Global.phase2, getResources().getColor(R.color.vib2));

                generateLine garis = new generateLine(getResources().getColor(R.color.vib2));
                line2.setImageBitmap(garis.getBmp());
                arrGaris.add(new legendObj(getResources().getColor(R.color.vib2),"Vibration 2"));
            }
            // Shares the try block with run 2, so an exception while drawing run 2 also skips the
            // influence vector. A missing "setBalance" argument throws here and skips it too.
            if (getArguments().getString("setBalance").equals("1")){
                chart.setCorrection();

                generateLine garis = new generateLine(getResources().getColor(R.color.vector));
                line4.setImageBitmap(garis.getBmp());
                arrGaris.add(new legendObj(getResources().getColor(R.color.vector),"Influence Vector"));
            }
        }catch (Exception e){

        }

        try{
            if (!(Global.vibration3.doubleValue() == 0.0 && Global.phase3.doubleValue() == 0.0) && (mode == 3)){
                chart.addLine(Global.vibration3, Global.phase3, getResources().getColor(R.color.vib3));

                generateLine garis = new generateLine(getResources().getColor(R.color.vib3));
                line3.setImageBitmap(garis.getBmp());
                // With vibration 1, vibration 2 and the influence vector present, Vibration 3 takes
                // slot 2 and the vector moves to the end, so the legend follows run order. With
                // fewer entries it goes at the end.
                arrGaris.add(Math.min(2, arrGaris.size()), new legendObj(getResources().getColor(R.color.vib3),"Vibration 3"));
            }
        }catch (Exception e){

        }

        // Mode 1 hides the swatch rows for runs 2 and 3, mode 2 hides only run 3, and mode 3 keeps
        // all of them.
        if (mode < 2){
            vector2line.setVisibility(View.GONE);
        }
        if (mode <= 2){
            vector3line.setVisibility(View.GONE);
        }

        try{
            // The catch also hides the vector row when the "setBalance" argument is missing and
            // getString returns null.
            if (!getArguments().getString("setBalance").equals("1")){
                vector4line.setVisibility(View.GONE);
            }
        }catch (Exception e){
            vector4line.setVisibility(View.GONE);
        }
    }

    /**
     * addWeightsAndTableRows fills the report table and the weight legend.
     * It adds the Trial Weight (if there's any involved)
     * and the Correction Weight positions.
     */
    private void addWeightsAndTableRows(){
        // Row 1 is added every time, whatever the mode.
        addTableRow("1",String.valueOf(Global.vibration1), String.valueOf(Global.phase1), "Original Vibration");

        // A trial weight location of 0 means no trial weight. In that case its label row is hidden
        // and no table row 2 is added.
        if (Global.tw_location != 0){
            chart.generateTrialWeightCircle(Global.tw_location,getResources().getColor(R.color.tw));
            tg1.setText("Trial Weight 1 : " + formatWeight.format(Global.tw) + " gr");
            view1.setBackgroundColor(getResources().getColor(R.color.tw));
            arrLegend.add(new legendObj(getResources().getColor(R.color.tw),"Trial Weight 1 : " + formatWeight.format(Global.tw) + " gr"));
            addTableRow("2", String.valueOf(Global.vibration2), String.valueOf(Global.phase2), "Original w/ TW " + Global.tw + "gr @blade no" + String.valueOf(Global.tw_location));
        }else{
            layout1.setVisibility(View.GONE);
        }


        // && binds tighter than ||, so this reads (no correction weight and not optimized) or
        // fewer than two runs. Mode 1 therefore hides the correction label even when corw is set.
        if ((Global.corw == 0) && (Global.isOptimized == false) || mode < 2){
            layout2.setVisibility(View.GONE);
        }else if (Global.corw != 0 && Global.isOptimized == false){
            chart.generateWeightCircle((int) (Math.round(Global.placement)), getResources().getColor(R.color.m1));
            tg2.setText("Correction Weight : " + formatWeight.format(Global.corw) + " gr");
            view2.setBackgroundColor(getResources().getColor(R.color.m1));
            arrLegend.add(new legendObj(getResources().getColor(R.color.m1),"Correction Weight : " + formatWeight.format(Global.corw) + " gr"));
            addTableRow("3", String.valueOf(Global.vibration3), String.valueOf(Global.phase3), "After Correction Balancing, " + formatWeight.format(Global.corw) + "gr @blade no " + String.valueOf(Math.round(Global.placement)));
        }

        // The optimized case draws two weights and reuses the tg2 and view2 label for weight 1.
        // The branch above excluded it, so only one row labelled "3" is ever added.
        if (Global.isOptimized && (mode >= 2)){
            chart.generateWeightCircle(Global.mblade1, getResources().getColor(R.color.m1));
            tg2.setText("Correction Weight 1 : " + formatWeight.format(Global.m1) + " gr");
            view2.setBackgroundColor(getResources().getColor(R.color.m1));

            chart.generateWeightCircle(Global.mblade2, getResources().getColor(R.color.m2));
            tg3.setText("Correction Weight 2 : " + formatWeight.format(Global.m2) + " gr");
            view3.setBackgroundColor(getResources().getColor(R.color.m2));
            arrLegend.add(new legendObj(getResources().getColor(R.color.m1),"Correction Weight 1 : " + formatWeight.format(Global.m1) + " gr"));
            arrLegend.add(new legendObj(getResources().getColor(R.color.m2),"Correction Weight 2 : " + formatWeight.format(Global.m2) + " gr"));

            // Unlike the single-weight row, this one prints the magnitude through formatWeight, so
            // 4.5 shows as "4.50".
            addTableRow("3", formatWeight.format(Global.vibration3), String.valueOf(Global.phase3),
                    "After Correction Balancing, " + formatWeight.format(Global.m1) + "gr @blade no " + String.valueOf(Global.mblade1)
                            + " and also " + formatWeight.format(Global.m2) + "gr @blade no " + String.valueOf(Global.mblade2) );
        }else{
            // Without an optimized result there is no second correction weight, so its label row
            // is hidden.
            layout3.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.dialog_polar_graph, container, false);

        /**********  UI Initializer ***********/
        polarChart = view.findViewById(R.id.polarChart);
        view1 = view.findViewById(R.id.nbox1);
        view2 = view.findViewById(R.id.nbox2);
        view3 = view.findViewById(R.id.nbox3);
        tg1 = view.findViewById(R.id.textGr1);
        tg2 = view.findViewById(R.id.textGr2);
        tg3 = view.findViewById(R.id.txtGr3);
        layout1 = view.findViewById(R.id.linearGr1);
        layout2 = view.findViewById(R.id.linearGr2);
        layout3 = view.findViewById(R.id.linearGr3);
        report = view.findViewById(R.id.table_report);
        reportMgr = view.findViewById(R.id.reportManager);
        linearPolarParent = view.findViewById(R.id.linearPolarParent);
        saveReport = view.findViewById(R.id.generateReportBtn);
        vector1line = view.findViewById(R.id.vector1linear);
        vector2line = view.findViewById(R.id.vector2linear);
        vector3line = view.findViewById(R.id.vector3linear);
        vector4line = view.findViewById(R.id.vector4linear);
        line1 = view.findViewById(R.id.vector1);
        line2 = view.findViewById(R.id.vector2);
        line3 = view.findViewById(R.id.vector3);
        line4 = view.findViewById(R.id.vector4);

        view.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Clears descs before refilling it, so repeated clicks don't stack header fields. The
        // export itself only starts after the permission check in permissionManager succeeds.
        saveReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateFormat formats = new SimpleDateFormat("dd/MM/yyyy");
                descs.clear();
                descs.add(new descriptionClass("Equipment Name",Global.e_name));
                descs.add(new descriptionClass("Date",formats.format(new Date())));
                descs.add(new descriptionClass("Rotor Mass",Global.r_weight.toString() + " kg"));
                descs.add(new descriptionClass("Rotor Speed",Global.r_speed.toString() + " RPM"));
                descs.add(new descriptionClass("Rotor Diameter",Global.r_diameter.toString() + " mm"));
                descs.add(new descriptionClass("Blade Number",String.valueOf(Global.num_of_blade) + " Blades"));
                permissionManager();
            }
        });

        /**
         * Get the balancing mode (number of runs to draw)
         *
         */
        mode = getArguments().getInt("balance", 1);

        /**********  End of UI Initializer ***********/


        chart = new generatePolarChart(1000.0);
        // Set before any draw call below, since they all run against this chart instance.
        chart.context = getActivity();

        // Scale first, then the run lines, then weights and table rows. The bitmap is handed to
        // the ImageView only after all of them have drawn.
        setMaxLine();
        addLines();
        addWeightsAndTableRows();
        if (getArguments().getBoolean("report")){
            isReport = true;
        }
        oName = Global.o_name;
        polarChart.setImageBitmap(chart.getBitmap());
        if (!isReport){
            reportMgr.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // dialog without a title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Adds one row to the on-screen table and a matching four-cell tableClass to isiTabel. This
     * keeps the PDF table in step with the screen.
     */
    private void addTableRow(String r1, String r2, String r3, String r4){
        TableRow tr = new TableRow(getActivity());
        tr.setBackgroundColor(0xffeceff1);
        tr.setPadding(5, 5, 5, 5);
        TextView t1 = new TextView(getActivity());
        // Each width is 0, so the columns share the row by weight: 0.3, 0.3, 0.3 and 1.0. The
        // remark column gets 1.0/1.9, about 53% of the width.
        t1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 0.3f));
        t1.setWidth(0);
        t1.setGravity(4);
        TextView t2 = new TextView(getActivity());
        t2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 0.3f));
        t2.setWidth(0);
        TextView t3 = new TextView(getActivity());
        t3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 0.3f));
        t3.setWidth(0);
        TextView t4 = new TextView(getActivity());
        t4.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
        t4.setWidth(0);

        t1.setText(r1);
        t2.setText(r2);
        t3.setText(r3);
        t4.setText(r4);

        tr.addView(t1);
        tr.addView(t2);
        tr.addView(t3);
        tr.addView(t4);

        report.addView(tr);

        tableClass cell = new tableClass();
        cell.addContent(r1);
        cell.addContent(r2);
        cell.addContent(r3);
        cell.addContent(r4);
        isiTabel.add(cell);
    }

    /**
     * Draws a solid colour swatch used as a legend line next to each run label.
     */
    private class generateLine{
        Paint garisBantu = new Paint();
        Bitmap bmp;
        Canvas mCanvas;
        public generateLine(int color){
            garisBantu.setColor(color);
            // The 200 px stroke is centred on y=0 and spans -100 to 100. Clipped to the 50 px
            // bitmap height, it fills the whole 500x50 area with colour.
            garisBantu.setStrokeWidth(200);
            garisBantu.setStyle(Paint.Style.FILL_AND_STROKE);

            bmp = Bitmap.createBitmap(500, 50, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(bmp);
            mCanvas.drawLine(0,0,500,0,garisBantu);
        }

        public Bitmap getBmp(){
            return bmp;
        }
    }

    /**
     * Asks for write access to external storage. On grant it opens the folder chooser, and any
     * exception there is reported with a Snackbar asking the user to click again.
     */
    private void permissionManager(){
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        try{
                            saveLocation();
                        }catch (Exception e){
                            Snackbar snackbar = Snackbar.make(linearPolarParent, "Please click button one again", Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // check for permanent denial of permission
                        if (response.isPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues straight to the system prompt without showing an explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Offers to open the app's system settings, since after a permanent denial the runtime prompt
     * is no longer shown.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        // Opens the details page for this app's own package, where the permission can be granted
        // by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Writes the report off the UI thread. setFilePath, setAuthor and setIsiTabel must be called
     * before execute, because createPDF reads those fields. It also reads the fragment's
     * arrLegend, arrGaris, descs and chart directly.
     */
    private class exportToPdf extends AsyncTask<String, String, String>{
        String filePath;
        String author;
        ProgressDialog progressDialog;
        /**
         * Shadows the fragment's isiTabel; setIsiTabel replaces it with a reference to the
         * fragment's list.
         */
        ArrayList<tableClass> isiTabel = new ArrayList<>();
        @Override
        protected String doInBackground(String... strings) {
            // Only IOException and DocumentException become "Failed"; any other exception thrown
            // by createPDF is not caught here.
            try {
                createPDF();
            } catch (IOException e) {
                e.printStackTrace();
                return "Failed";
            } catch (DocumentException e) {
                e.printStackTrace();
                return "Failed";
            }
            // onPostExecute dismisses the progress dialog and shows "Done" only for "Success".
            return "Success";
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected void onPostExecute(String result){
            // Runs on the UI thread and closes the dialog opened in onPreExecute, whatever the
            // result.
            progressDialog.dismiss();
            Snackbar snackbar = Snackbar.make(linearPolarParent, result.equals("Success") ? "Done" : "Report not saved", Snackbar.LENGTH_LONG);
            snackbar.show();
        }

        public void setFilePath(String path){
            filePath = path;
        }

        public void setAuthor(String authorName){
            author = authorName;
        }

        public void setIsiTabel(ArrayList<tableClass>tabel){
            isiTabel = tabel;
        }

        @Override
        protected void onPreExecute(){
            // Shown on the UI thread before doInBackground starts, so the user sees progress
            // during the write.
            progressDialog = ProgressDialog.show(getActivity(), "Exporting Report to PDF", "Please Wait...");
        }

        private void createPDF() throws IOException, DocumentException {
            exportPdf pdf = new exportPdf();
            pdf.setFilePath(filePath);
            pdf.setChartImage(chart.getBitmap());
            pdf.setAuthor(author);
            pdf.setLegend(arrLegend);
            pdf.setGaris(arrGaris);
            pdf.setDescHead(descs);

            // Header has four cells, matching the four per row built by addTableRow.
            tableClass isiHeader = new tableClass();
            isiHeader.addContent("Run No.");
            isiHeader.addContent("Vibration (micron)");
            isiHeader.addContent("Phase");
            isiHeader.addContent("Remark");

            pdf.performExport(isiHeader, isiTabel);
        }
    }

    private void saveLocation() {
        // Lets the user pick or create a directory; only the chosen path is used, and the file
        // name is built in onSelect.
        StorageChooser chooser = new StorageChooser.Builder()
                .withActivity(getActivity())
                .withFragmentManager(getFragmentManager())
                .withMemoryBar(true)
                .allowAddFolder(true)
                .allowCustomPath(true)
                .setType("dir")
                .setDialogTitle("Select Folder")
                .build();

        // Show the folder chooser
        chooser.show();
        // get path that the user has chosen
        chooser.setOnSelectListener(new StorageChooser.OnSelectListener() {
            @Override
            public void onSelect(String path) {
                // Builds the file path as the chosen folder plus "/Report-" plus a year-month-day
                // hour-minute-second stamp plus ".pdf". Saves made in different seconds therefore
                // get distinct names.
                pathDir = path;
                try{
                    // No ':' in the name: shared storage refuses it.
                    DateFormat tanggal = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");

                    String filename = "/Report-"+tanggal.format(new Date());

                    exportToPdf runner = new exportToPdf();
                    runner.setAuthor(oName);
                    runner.setFilePath(pathDir + filename + ".pdf");
                    runner.setIsiTabel(isiTabel);
                    runner.execute();

                }catch (Exception e){
                    // Any failure while setting up or starting the task is only logged; no message
                    // reaches the user.
                    Log.d("err", "error");
                }
            }
        });

    }
}
