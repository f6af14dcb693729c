/*
 * Holds one balancing job in static fields shared by the screens, and computes its results from
 * them. Balancing writes the rotor data and directions, and Balancing_1st writes the trial weight,
 * its blade and angle and the first reading. calculateResult turns two runs' vibration and phase
 * into a correction weight split over two neighbouring blades, and calculateResult3 turns
 * vibration3 and the rotor data into two pairs of values. Both read and write only these fields,
 * so every input must be set before the call.
 */
package brirenex.field.balancing.premium.Global;

public class Global {
    
    public static int z, y;
    
    public static String e_name ="";
    public static Double r_weight = 0.0, r_speed = 0.0, r_diameter = 0.0;
    public static String rotor_dir = "";
    public static String angle_dir = "";
    public static String blade_num_dir = "";
    public static int num_of_blade = 0;
    public static Double bal_grade = 0.0;
    public static String o_name = "";
    public static Double tw = 0.0;
    public static Double tw_angle0;
    public static int tw_location = 0;
    public static Double vibration1 = 0.0;
    public static Double phase1 = 0.0;
    public static Double vibration2 = 0.0;
    public static Double phase2 = 0.0;
    public static Double vibration3 = 0.0;
    public static Double phase3 = 0.0;
    public static Double corw = 0.0;
    public static Double placement = 0.0;
    
    public static Double m1 = 0.0, m2 = 0.0;
    public static int mblade1 = 0, mblade2 = 0;
    
    public static boolean isOptimized = false;
    
    public static Double alpha, betha, tetha = 0.0, O;
    public static Double m10, m20, mdelta, delta, savem1;
    
    public static Double pha1;
    public static Double pha2;
    public static Double pha3;
    
    public static Double alpha1;
    public static Double alpha2;
    public static Double alpha3;
    
    public static void resetMe(){
        e_name = "";
        r_weight = 0.0;
        r_speed = 0.0;
        r_diameter = 0.0;
        rotor_dir = "";
        angle_dir = "";
        blade_num_dir = "";
        num_of_blade = 0;
        bal_grade = 0.0;
        o_name = "";
        tw = 0.0;
        tw_location = 0;
        vibration1 = 0.0;
        phase1 = 0.0;
        vibration2 = 0.0;
        phase2 = 0.0;
        vibration3 = 0.0;
        phase3 = 0.0;
        corw = 0.0;
        placement = 0.0;
        m1 = 0.0;
        m2 = 0.0;
        mblade1 = 0;
        mblade2 = 0;        
        isOptimized = false;
    }
    
    public static Double uper, velo, uperm, uperact, uperactm;
    
    /**
     * Needs phase1, phase2, vibration1, vibration2, tw, num_of_blade and tw_angle0. tw_angle0 has
     * no initializer and resetMe leaves it alone, so unboxing it throws NullPointerException until
     * Balancing_1st.next sets it. Results go to corw, with m1 on mblade1 and m2 on mblade2.
     */
    public static void calculateResult(){
        
        // angle between the phases of both runs; y keeps its sign
        tetha = phase1-phase2;
        if(tetha<0){
            tetha = phase2-phase1;
            y=-1;
        } else {
            tetha = phase1-phase2;
            y=1;
        }
        
        // A first phase in 270..360 with a second in 0..90 is measured across 360: phase1 350 and
        // phase2 10 give tetha 20 and y -1, not 340.
        if ((phase1 >= 270 && phase1 <= 360)){
            if ((phase2 >= 0 && phase2 <= 90)){
                tetha = 360-phase1+phase2;
                y=-1;
            } else if((phase2 >= 270 && phase2 <= 360)){
                tetha = phase1-phase2;
                if(tetha<0){
                tetha = phase2-phase1;
                y=-1;
                } else {
                tetha = phase1-phase2;
                y=1;
                }
            }
        }
        
        if ((phase1 >= 0 && phase1 <= 90)){
            if ((phase2 >= 0 && phase2 <= 90)){
                tetha = phase1-phase2;
                if(tetha<0){
                tetha = phase2-phase1;
                y=-1;
                } else {
                tetha = phase1-phase2;
                y=1;
                }
            } else if((phase2 >= 270 && phase2 <= 360)){
                tetha = 360-phase2+phase1;
                if(tetha<0){
                tetha = phase2-phase1;
                y=-1;
                } else {
                tetha = phase1-phase2;
                y=1;
                }
            }
        }
 
        
        // Law of cosines: O is the size of the change between the two readings taken as vectors,
        // the trial weight's effect. Readings 3 and 4 set 90 apart give about 5; 3.14/180 turns
        // degrees into the radians Math.cos takes.
        O = Math.sqrt(vibration2*vibration2+vibration1*vibration1-Math.cos(tetha*3.14/180)*2*vibration1*vibration2);
        
        pha1 = O*O;
        pha2 = (vibration1*vibration1);
        pha3 = (vibration2*vibration2);
        alpha1 = pha1 + pha2 - pha3;
        alpha2 = 2*vibration1*O;
        alpha3 = alpha1/alpha2;
        
        // alpha3 is the cosine of the triangle's angle at the first reading: with 3, 4 and 5 it is
        // (25+9-16)/30 = 0.6, and alpha comes out near 53.1.
        alpha = Math.acos(alpha3)*57.272;
        
        if (alpha<0){
            alpha= alpha*-1;
        } else{
            alpha= alpha*1;
        }
        
        if(rotor_dir == angle_dir){
        z = 1;
        } else {
        z = -1;
        }
        
        // Turns alpha away from the trial blade's angle to the side picked by z*y, then one +360
        // and repeated -360 bring it into 0..360: tw_angle0 90, z 1, y -1 and alpha 53.1 give
        // 36.9.
        betha = tw_angle0+z*y*alpha;
        if (betha<0){
            betha= betha+360;
        } else{
            betha= betha*1;
        }
        while(betha>360){
        betha=betha-360;
        }
        
        // Blade position as a fraction: 8 blades and betha 36.9 give 1.82, between blade 1 at 0
        // and blade 2 at 45. With tw 10, corw is 3/5*10 = 6.
        placement = 1+betha*num_of_blade/360;
        
        corw = vibration1/O*tw;
        
        delta = 360.0/num_of_blade;
        
        // Rounding up picks blades round and round-1, otherwise round+1 and round; m10 and m20 are
        // betha's angles to the upper and the lower blade. For 1.82: m10 = 45-36.9 = 8.1 and m20 =
        // 36.9, so m1 = 6*sin 36.9/sin 45 = 5.09 on blade 2 and m2 = 1.2 on blade 1.
        if(Math.round(placement)-placement>0){
        m10 = ((Math.round(placement)-1)*delta)-betha;
        m20 = betha-((Math.round(placement)-2)*delta);
        } else {
        m10 = ((Math.round(placement))*delta)-betha;
        m20 = betha-((Math.round(placement)-1)*delta);
        }
        
        mdelta = 360.0/num_of_blade;
        
        m1 = corw*Math.sin(m20*3.14/180)/Math.sin(mdelta*3.14/180);
        m2 = corw*Math.sin(m10*3.14/180)/Math.sin(mdelta*3.14/180);
            
        if(Math.round(placement)-placement>0){
        mblade1 = (int) Math.round(placement);
        mblade2 = (int) Math.round(placement)-1;    
        } else {
        mblade1 = (int) Math.round(placement)+1;
        mblade2 = (int) Math.round(placement);        
        }
        
        if(mblade1 > num_of_blade){
            mblade1 = mblade1-num_of_blade;
        } 
        
        if(mblade2 > num_of_blade){
            mblade2 = mblade2-num_of_blade;
        } 
        
        if (m1<0 ){
            m1= m1*-1;
        }
        
        if (m2<0){
            m2= m2*-1;
        }
            
        if(m10>m20){
        if(m1>m2){
        savem1 = m1;
        m1 = m2;
        m2 = savem1;
        }
        }
        
        if(m20>m10){
        if(m2>m1){
        savem1 = m1;
        m1 = m2;
        m2 = savem1;
        }
        }
                
    }
    
    public static void calculateResult3(){
    
    // uper and uperm come from bal_grade, and uperact and uperactm are built the same way from
    // velo, so uperactm has uper's form and uperact has uperm's. With Double, a zero r_speed or
    // r_diameter gives Infinity or NaN here, not an exception.
    uper = (bal_grade*1000)*r_weight*60/(r_speed*2*3.14);
    uperm = uper/(r_diameter*0.5);
    
    velo = vibration3*r_speed/19090;
    
    uperact = (velo*1000)*r_weight*60/(r_speed*2*3.14*0.5*r_diameter);
    uperactm= uperact*0.5*r_diameter;
        
    }
}
