package com.alnenor.neo.domain.communication;

import android.graphics.Paint;
import com.alnenor.neo.domain.model.ParamModel;
import java.util.List;

/**
 * Helpers for building PDF report content: text measuring and wrapping, field lookup,
 * unit conversion and number formatting.
 */
public class PdfClass {

    public Float getTextSize(Paint smallRedPaint, String string) {
        return smallRedPaint.measureText(string);
    }

    public String findJsonField(String fieldName, List<ParamModel> jsonF, Boolean brac) {
        String map = "";
        for(ParamModel pm:jsonF){
            if(pm.getName().equals(fieldName)){
                map = pm.getData();
            }
        }
        if(brac){
            map = map.replace(",",".");
        }

        return map.replace("\"", "_");
    }

    public String textToArchive(String string){
        String newTName="";
        try {
            int i = 0;
            while (i < 3) {
                if (string.length() >= i * 20 + 20) {
                    if (i == 2) {
                        newTName += string.substring(i * 20 + 0, string.length());
                    } else {
                        newTName += string.substring(i * 20 + 0, i * 20 + 20);
                    }
                }
                if (string.length() >= i * 20 && string.length() < i*20 + 20) {
                    newTName += string.substring(i*20 + 0, string.length());
                }
                if (i != 2) {
                    newTName += "\n";
                }
                i++;
            }
        }catch (Exception ignored){}


        return newTName;
    }

    public int convertMM(int mm) {
        double accurateMM = 2.8346456693;
        return (int)(mm * accurateMM);
    }

    public String formatWithZero(Double d, int pow){
        double accurateRound = -1;
        try {
            int powInt =pow;
            accurateRound = Math.round(d*(double) powInt)/(double)powInt;
        } catch (Exception e){
        }
        String accurateRoundS = String.valueOf(accurateRound);

        String[] arrS = accurateRoundS.split("\\.");

        int realCnt = String.valueOf(pow).toString().length()-1;

        if(arrS.length==1){
            accurateRoundS = accurateRoundS+"."+getZeroToRound(realCnt, 0);
        }

        if(arrS.length==2){
            accurateRoundS = accurateRoundS+getZeroToRound(realCnt, arrS[1].length());
        }

        return accurateRoundS;
    }



    public String getZeroToRound(int neededCnt, int realCnt){
        String answer = "";
        int r = neededCnt-realCnt;
        if(r>0){
            int i = 0;
            while(i<r){
                answer += "0";
                i++;
            }
        }

        return answer;
    }


    public String getVolAllNAchalo(String volAll, String volAllByPeriod){
        double accurateResult = -1;
        try{
            accurateResult = Double.valueOf(volAll)-Double.valueOf(volAllByPeriod);

            //округление
            accurateResult = Math.round(accurateResult*10000d)/10000d;

        } catch (Exception e){
        }

        return String.valueOf(accurateResult);
    }

}
