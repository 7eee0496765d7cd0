package com.alnenor.neo.domain.communication;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import com.alnenor.neo.domain.model.ArchModel;
import com.alnenor.neo.domain.model.ChangesModel;
import com.alnenor.neo.domain.model.EventsModel;
import com.alnenor.neo.domain.model.ParamModel;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers for building PDF report content: text measuring and wrapping, field lookup,
 * unit conversion and number formatting.
 */
public class PdfClass {

    /**
     * Measures the width the string would take when drawn with this paint, so the result depends
     * on the paint's current text size.
     */
    public Float getTextSize(Paint smallRedPaint, String string) {
        return smallRedPaint.measureText(string);
    }

    /**
     * The whole list is scanned, so the last entry with a matching name wins, and no match gives
     * an empty string. With brac set, commas become dots, so "12,5" gives "12.5". Double quotes
     * always become underscores.
     */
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

    /**
     * Splits the text into at most three 20-character lines, with the third taking all the rest,
     * and always joins them with exactly two newlines. A 45-character string gives 20, 20 and 5
     * characters. A 5-character string gives those 5 followed by two empty lines.
     */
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
                // Picks up the shorter tail of the current 20-character window; at exact multiples
                // of 20 this appends an empty substring.
                if (string.length() >= i * 20 && string.length() < i*20 + 20) {
                    newTName += string.substring(i*20 + 0, string.length());
                }
                if (i != 2) {
                    newTName += "\n";
                }
                i++;
            }
        }catch (Exception ignored){}


        // A null string throws before anything is appended, so the result is then empty.
        return newTName;
    }

    /**
     * Multiplies by 72/25.4 and truncates, so 210 mm gives 595 and 297 mm gives 841 page units.
     */
    public int convertMM(int mm) {
        double accurateMM = 2.8346456693;
        return (int)(mm * accurateMM);
    }

    /**
     * Rounds d to as many decimals as pow has zeros, then pads the fraction to that width. For
     * d=2.5 and pow=1000, 2500/1000 is 2.5, and adding two zeros gives "2.500". A null d is caught
     * and formats as "-1.000".
     */
    public String formatWithZero(Double d, int pow){
        double accurateRound = -1;
        try {
            int powInt =pow;
            accurateRound = Math.round(d*(double) powInt)/(double)powInt;
        } catch (Exception e){
        }
        String accurateRoundS = String.valueOf(accurateRound);

        String[] arrS = accurateRoundS.split("\\.");

        // The number of decimals is the digit count of pow minus one, so pow is expected to be a
        // power of ten.
        int realCnt = String.valueOf(pow).toString().length()-1;

        if(arrS.length==1){
            accurateRoundS = accurateRoundS+"."+getZeroToRound(realCnt, 0);
        }

        if(arrS.length==2){
            accurateRoundS = accurateRoundS+getZeroToRound(realCnt, arrS[1].length());
        }

        return accurateRoundS;
    }



    /**
     * Returns one zero per missing digit, or an empty string when the fraction is already long
     * enough.
     */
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


    /**
     * Subtracts the period volume from the total and rounds to four decimals, so "10.5" and "2.25"
     * give "8.25". Unparsable input returns "-1.0".
     */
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

    // Отчет по архивам и журналам в PDF (A4) в папке загрузок; возвращает имя файла или "" при ошибке
    public String generatePdf(List<ArchModel> hour, List<ArchModel> day, List<ArchModel> month, List<EventsModel> events,
                              List<ChangesModel> changes, Boolean isShort, String appVer, List<ParamModel> params, String dogovor) {
        List<String> lines = new ArrayList<>();
        lines.add("Счетчик № " + findJsonField("dn", params, false) + ", IMEI " + findJsonField("im", params, false));
        lines.add("Договорной час: " + dogovor + ", приложение " + appVer);
        addArchive(lines, "Часовой архив", hour, isShort);
        // Daily and monthly rows always show the date alone; only the hourly archive follows
        // isShort.
        addArchive(lines, "Суточный архив", day, true);
        addArchive(lines, "Месячный архив", month, true);
        if (!events.isEmpty()) {
            lines.add("");
            lines.add("Журнал событий");
            for (EventsModel e : events) {
                lines.add(e.getDatetime() + "  " + e.getEventDescr() + "  " + e.getOldVal() + "  " + e.getNewVal() + "  " + e.getStatus());
            }
        }
        if (!changes.isEmpty()) {
            lines.add("");
            lines.add("Журнал изменений");
            for (ChangesModel c : changes) {
                lines.add(c.getDatetime() + "  " + c.getChangeDescr() + ": " + c.getOldVal() + " -> " + c.getNewVal());
            }
        }

        PdfDocument document = new PdfDocument();
        Paint paint = new Paint();
        paint.setTextSize(8f);
        int pageWidth = convertMM(210);
        int pageHeight = convertMM(297);
        int lineHeight = 11;
        // Rows per page after a 20 mm allowance are (841 - 56) / 11 = 71.
        int perPage = (pageHeight - convertMM(20)) / lineHeight;
        try {
            // Each pass draws one slice of up to perPage lines on a page numbered from 1.
            for (int start = 0, page = 1; start < lines.size(); start += perPage, page++) {
                PdfDocument.Page pdfPage = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, page).create());
                Canvas canvas = pdfPage.getCanvas();
                for (int i = start; i < Math.min(lines.size(), start + perPage); i++) {
                    // Baselines start one line below a 10 mm margin, so row 71 sits at 28 + 71*11
                    // = 809, within the page height.
                    canvas.drawText(lines.get(i), convertMM(10), convertMM(10) + (i - start + 1) * lineHeight, paint);
                }
                document.finishPage(pdfPage);
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            // The timestamp only goes down to seconds, so two reports made in the same second
            // share a name.
            String name = "Архив_" + findJsonField("dn", params, false) + "_"
                    + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".pdf";
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                document.writeTo(out);
            }
            return name;
        } catch (Exception e) {
            return "";
        } finally {
            // Closes the document after both success and failure.
            document.close();
        }
    }

    /**
     * Adds nothing for an empty list. Otherwise it adds a blank separator, a header and one row
     * per record, in the header's column order.
     */
    private void addArchive(List<String> lines, String title, List<ArchModel> list, Boolean isShort) {
        if (list.isEmpty()) return;
        lines.add("");
        lines.add(title + ": дата, P кПа, T °C, K, Vст м³, Vст общий м³, Vст ош. м³, события");
        for (ArchModel a : list) {
            // Short mode keeps the text before the first space.
            String date = isShort ? a.getDatetime().split(" ")[0] : a.getDatetime();
            lines.add(date + "  " + a.getPres() + "  " + a.getTemp() + "  " + a.getKomp() + "  " + a.getVolSt() + "  "
                    + a.getVolStAll() + "  " + a.getVolStErr() + "  " + a.getEvents());
        }
    }

}
