/*
 * Draws a polar chart of balancing vectors onto a square ARGB bitmap. generateShell must run
 * first: it draws the background disc, blade spokes, labels and rings, and it sets fradius, angl
 * and the garisBantu paint that later steps read. setLineMax must come before addLine, because
 * each point is scaled against lineMax and fradius when it is stored. getBitmap then draws every
 * stored vector and, when correction is on and there are at least two vectors, joins the first
 * two. The mode flag makes angles run clockwise from the top when true and anticlockwise when
 * false.
 */
package brirenex.field.balancing.premium.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import brirenex.field.balancing.premium.Global.Global;
import brirenex.field.balancing.premium.R;

public class generatePolarChart {
    Bitmap bmp;
    Boolean correction = false;
    Canvas mCanvas;
    Paint garisBantu;
    ArrayList<objectCoordinates> listObj;
    Boolean mode = true;
    /**
     * Both hold the centre coordinate, which is half the bitmap side, not the full size.
     */
    double width;
    double height;
    /**
     * Degrees between blades, equal to 360/jumlah and set in generateShell.
     */
    double angl;
    /**
     * Plot radius in pixels, equal to side/2 - 120; the vector scaling and the blade dots both
     * depend on it.
     */
    double fradius;
    double objDist;
    /**
     * Must be set before a correction line is drawn, because lineObj reads a colour resource
     * through it.
     */
    public Context context;
    /**
     * Vector magnitude that maps to fradius. If it is left at 0, every added length divides by
     * zero and becomes infinite or NaN.
     */
    Double lineMax = 0.0;

    /**
     * x is the bitmap side in pixels; for example, 1000 gives a 1000x1000 bitmap centred at (500,
     * 500).
     */
    public generatePolarChart(double x){
        this.width = x/2;
        this.height = x/2;
        bmp = Bitmap.createBitmap((int)x,(int)x, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(bmp);
        listObj = new ArrayList<>();
    }

    public void addLine(double x, double y, int color){
        listObj.add(new objectCoordinates(x,y, color));
    }

    /**
     * blad is 1-based, so blade 1 sits at 0 degrees. A 20 px filled dot is placed 10 px inside
     * fradius at that blade's angle. In the else branch only the x term changes sign; the y term
     * is the same either way because cos(-a-180) equals cos(a-180).
     */
    public void generateWeightCircle(int blad, int color){
        double x = this.width;
        double y = this.height;
        blad-=1;
        Paint warna = new Paint();
        warna.setStrokeWidth(4);
        warna.setColor(color);
        warna.setStyle(Paint.Style.FILL_AND_STROKE);
        if (mode) {
            mCanvas.drawCircle(
                    (float) endX(x, (0 - blad*angl) - 180, (fradius)- 10), (float) endY(y, (0 - blad*angl) - 180, (fradius)- 10),
                    20, warna);
        }
        else {
            mCanvas.drawCircle(
                    (float) endX(x, (blad*angl) - 180, (fradius)- 10), (float) endY(y, (0 - blad*angl) - 180, (fradius)- 10),
                    20, warna);
        }
    }

    /**
     * Identical to generateWeightCircle except for the 25 px radius.
     */
    public void generateTrialWeightCircle(int blad, int color){
        double x = this.width;
        double y = this.height;
        blad-=1;
        Paint warna = new Paint();
        warna.setStrokeWidth(4);
        warna.setColor(color);
        warna.setStyle(Paint.Style.FILL_AND_STROKE);
        if (mode) {
            mCanvas.drawCircle(
                    (float) endX(x, (0 - blad*angl) - 180, (fradius)- 10), (float) endY(y, (0 - blad*angl) - 180, (fradius)- 10),
                    25, warna);
        }
        else {
            mCanvas.drawCircle(
                    (float) endX(x, (blad*angl) - 180, (fradius)- 10), (float) endY(y, (0 - blad*angl) - 180, (fradius)- 10),
                    25, warna);
        }
    }

    public void setLineMax(double line){
        lineMax = line;
    }

    public void setMode(Boolean mode){
        this.mode = mode;
    }
    public void setCorrection(boolean correction){
        this.correction = correction;
    }
    /**
     * This overload only turns the correction line on.
     */
    public void setCorrection(){
        this.correction = true;
    }

    /**
     * Joins the tips of the first two stored vectors with a line in the vector colour. It then
     * writes the rounded Global.alpha 40 px below the first tip using garisBantu, so context must
     * be set and generateShell must already have run.
     */
    public void lineObj(){
        double startX,startY,endX,endY;
        Paint paintColor = new Paint();

        paintColor.setColor(context.getResources().getColor(R.color.vector));
        paintColor.setStrokeWidth(5);
        paintColor.setStyle(Paint.Style.STROKE);
        if (!mode) {
            startX = endX(width, listObj.get(0).getAngl() - 180, listObj.get(0).getLength());
            startY = endY(width, listObj.get(0).getAngl() - 180, listObj.get(0).getLength());
            endX = endX(width, listObj.get(1).getAngl() - 180, listObj.get(1).getLength());
            endY = endY(width, listObj.get(1).getAngl() - 180, listObj.get(1).getLength());
            mCanvas.drawLine((float) startX, (float) startY, (float) endX, (float) endY, paintColor);
            paintColor.setStyle(Paint.Style.FILL_AND_STROKE);
            // Pixel distance between the two tips, kept in objDist.
            objDist = Math.hypot(endX-startX,endY-startY);
            String sudut = String.valueOf(Math.round(generateAngl()));
            mCanvas.drawText(sudut,(float)startX, (float)startY+40,garisBantu);
        }
        else {
            startX = endX(width, (0 - listObj.get(0).getAngl()) - 180, listObj.get(0).getLength());
            startY = endY(width, (0 - listObj.get(0).getAngl()) - 180, listObj.get(0).getLength());
            endX = endX(width, (0 - listObj.get(1).getAngl()) - 180, listObj.get(1).getLength());
            endY = endY(width, (0 - listObj.get(1).getAngl()) - 180, listObj.get(1).getLength());
            mCanvas.drawLine((float) startX, (float) startY, (float) endX, (float) endY, paintColor);
            paintColor.setStyle(Paint.Style.FILL_AND_STROKE);
            objDist = Math.hypot(endX-startX,endY-startY);
            String sudut = String.valueOf(Math.round(generateAngl()));
            mCanvas.drawText(sudut,(float)startX, (float)startY+40,garisBantu);
        }
    }

    /**
     * Returns half the rendered text width; callers subtract it from x so that each label is
     * centred on its anchor point.
     */
    private float getXoffset(String x){
        return garisBantu.measureText(x)/2;
    }

    /**
     * jumlah is the blade count; for example, 4 gives angl = 90 and labels B1(0°) to B4(270°). A
     * jumlah of 0 draws no spokes and leaves angl infinite.
     */
    public void generateShell(int jumlah){
        garisBantu = new Paint();
        Paint warna = new Paint();
        // A 1000 px chart gets fradius 380 and labels at radius 450, which leaves a band for the
        // text outside the plot.
        fradius = this.width-120;
        double ftext = this.width-50;
        warna.setStrokeWidth(4);
        warna.setColor(0xE2E2E2FF);
        warna.setStyle(Paint.Style.FILL_AND_STROKE);
        //a translucent light background
        mCanvas.drawCircle((float) width, (float) height, (float) fradius, warna);
        //change the line style
        garisBantu.setStrokeWidth(2);
        garisBantu.setTextSize(30);
        //get center coordinate
        double x = this.width;
        double y = this.height;
        angl = 360/(double) jumlah;
        // Spokes ignore mode because the set of angles i*angl stays the same when negated, so both
        // directions give the same spokes; only the label positions need mirroring.
        for (int i = 0; i < jumlah; i++){
            String bladeNum = "B"+String.valueOf(i+1)+"("+String.valueOf(Math.round(i*angl))+"\u00B0"+")";
            //draw line through center
            mCanvas.drawLine((float) x, (float) y, (float) endX(x, ((angl*i)-180), fradius), (float) endY(y, ((angl*i) - 180), fradius), garisBantu);
            //draw text
            if (mode)
                mCanvas.drawText(bladeNum, (float) endX(x, (0-(angl * i)) - 180, ftext) - getXoffset(bladeNum), (float) endY(y, (0-(angl * i)) - 180, ftext), garisBantu);
            else
                mCanvas.drawText(bladeNum, (float) endX(x, ((angl * i)) - 180, ftext) - getXoffset(bladeNum), (float) endY(y, (angl * i) - 180, ftext), garisBantu);
        }
        addCircle();
    }

    /**
     * Draws three grey rings at a quarter, a half and three quarters of fradius, for example 95,
     * 190 and 285 px when fradius is 380. The edge of the background disc serves as the outer
     * bound.
     */
    private void addCircle(){
        Paint garis = new Paint();
        garis.setColor(Color.GRAY);
        garis.setStrokeWidth(2);
        garis.setStyle(Paint.Style.STROKE);
        for (int i = 1; i < 4; i++){
            mCanvas.drawCircle((float) width, (float) height, ((float) fradius/4)*i, garis);
        }
    }

    /**
     * Each call draws the stored vectors again onto the same bitmap and returns that same
     * instance, so everything drawn earlier is kept.
     */
    public Bitmap getBitmap(){
        //drawing all objects
        drawObj();
        //drawing peak distance line
        if (listObj.size()>1 && correction) {
            lineObj();
        }
        return bmp;
    }

    /**
     * Each vector is drawn as a line from the centre to its tip, with a 10 px dot at the tip, in
     * the vector's colour.
     */
    public void drawObj(){
        Paint draw = new Paint();
        draw.setStrokeWidth(5);
        draw.setStyle(Paint.Style.STROKE);
        for (objectCoordinates i : listObj){
            draw.setColor(i.getColor());
            if (mode) {
                //draw line for each object according to the angle
                mCanvas.drawLine((float) width, (float) height, (float) endX(width, (0 - i.getAngl()) - 180, i.getLength()), (float) endY(height, (0 - i.getAngl()) - 180, i.getLength()), draw);
                draw.setStyle(Paint.Style.FILL_AND_STROKE);
                //draw dot at the end of the line
                mCanvas.drawCircle((float) endX(width, (0 - i.getAngl()) - 180, i.getLength()), (float) endY(height, (0 - i.getAngl()) - 180, i.getLength()), 10, draw);
            }
            else {
                //draw line for each object according to the angle
                mCanvas.drawLine((float) width, (float) height, (float) endX(width, (i.getAngl()) - 180, i.getLength()), (float) endY(height, (i.getAngl()) - 180, i.getLength()), draw);
                draw.setStyle(Paint.Style.FILL_AND_STROKE);
                //draw dot at the end of the line
                mCanvas.drawCircle((float) endX(width, (i.getAngl()) - 180, i.getLength()), (float) endY(height, (i.getAngl()) - 180, i.getLength()), 10, draw);
            }

        }
    }

    /**
     * Callers pass the angle minus 180, which makes angle 0 point straight up: sin(-180) = 0 and
     * cos(-180) = -1, so the tip lands at (cx, cy - length).
     */
    private double endX(double start, double angl, double length){
        return (Math.sin(Math.toRadians(angl)) * length) + start;
    }

    /**
     * Screen y grows downward, so a positive cosine moves the point down. With mode true, angle 90
     * becomes -270 and lands at (cx + length, cy), to the right of the centre.
     */
    private double endY(double start, double angl, double length){
        return (Math.cos(Math.toRadians(angl)) * length) + start;
    }

    /**
     * Reads the shared Global.alpha value and rounds it for the label drawn on the chart.
     */
    private double generateAngl(){
        return Math.round(Global.alpha);
    }

    /**
     * Stores a vector already converted to pixels; for example, lineMax 10, value 5 and fradius
     * 380 give length 190. Values above lineMax reach past the plot radius.
     */
    class objectCoordinates {
        double length, angl;
        int clr;
        objectCoordinates(double panjang, double angl, int color){
            length = (panjang/lineMax)*fradius;
            this.angl = angl;
            clr = color;
        }

        double getLength(){
            return this.length;
        }

        double getAngl(){
            return this.angl;
        }

        int getColor(){
            return this.clr;
        }
    }

}
