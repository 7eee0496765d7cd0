/*
 * Builds request frames for a device and decodes its replies. Each Zapros method fills a byte
 * array that starts with the device address and a function code, ends it with the one-byte
 * additive checksum from getCRC, stores it in the shared Zapros field and returns it. The matching
 * Otvet method then receives the reply bytes with the same function, type, count and order
 * arguments, checks the address and that checksum, and returns the decoded values as strings with
 * a status text at a fixed slot. Multi-byte values are rearranged through ByteBuffer, which is
 * big-endian, according to order labels such as "AB CD" or "DC BA". Journal replies carry
 * fixed-size records, and each record is checked with the 16-bit CRC from getCRC16_5.
 */
package com.alnenor.neo.domain.modbus;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Its only state is the last built request in Zapros and a UTF-8 charset, and every other method
 * works from its arguments, so one instance can build a request and then parse the reply with the
 * matching Otvet method.
 */
public class ModbusJavaClass {
    /**
     * Holds the last frame built by ZaprosModbas, ZaprosString, ZaprosUpdate or ZaprosMqtt.
     * ZaprosModbas clears it first, so it is null there when no branch matches. ZaprosString does
     * not clear it, so when its funkciya matches neither branch it returns whatever an earlier
     * call left here.
     */
    byte[] Zapros;
    /**
     * ZaprosString uses it to encode outgoing text and OtvetString uses it to decode replies, so
     * both directions use UTF-8 whatever the platform default is.
     */
    private final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    /**
     * Concatenates the two arrays: massiv1 comes first, then masisv2, and the length is the sum of
     * both. For example {1,2} and {3} give {1,2,3}. If either argument is null, reading its length
     * throws.
     */
    public byte[] SumTwoMassiv (byte[] massiv1, byte[] masisv2)
    {
        byte[] resultArray = new byte[massiv1.length + masisv2.length];
        System.arraycopy(massiv1, 0, resultArray, 0, massiv1.length);
        System.arraycopy(masisv2, 0, resultArray, massiv1.length, masisv2.length);
        return resultArray;

    }

    /**
     * Removes the formatting from a hex dump string so that colons and line breaks are gone. For
     * example "0A:FF\r\n1B" becomes "0AFF1B". Spaces and other characters are left in place.
     */
    public String FormatirovaneHEXGormata (String string)
    {

        // replaceAll takes a regular expression, and ":" has no special meaning there, so every
        // colon is removed.
        string = string.replaceAll(":", ""); // remove ":"
        // The + folds a run of mixed CR and LF characters into one match, so the whole run is
        // removed in one step.
        string = string.replaceAll("[\r\n]+", ""); // remove line breaks
        return string;
    }



    /**
     * Lookup table indexed by a 4-bit value that gives uppercase hex digits.
     */
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
    /**
     * Writes two characters per byte, high nibble first. For example {0x0A, (byte)0xFF} gives
     * "0AFF", and an empty array gives "".
     */
    public static String byteToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 before the shifts, which
            // keeps both table indexes in 0..15.
            int v = bytes[i] & 0xFF;
            hexChars[i*2] = HEX_ARRAY[v >>> 4];
            hexChars[i*2+1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }


    // checksum over all bytes except the last one (the checksum slot)
    public byte getCRC(byte[] data)
    {

        // The one-byte result, taken as the low 8 bits of reg_crc.
        byte cheksum=0;
        // Running sum of the covered bytes. They are added as signed Java bytes, and the check
        // below pulls the sum back under 256.
        int sum=0;
        // Stays 0 when data has fewer than two bytes, because the loop body never runs, so the
        // checksum is then 0.
        int reg_crc=0;
        // Stops before the last index so the checksum slot is not part of the sum. That slot is
        // still empty when a request is built, and it holds the received value when a reply is
        // checked.
        for(int i=0; i<data.length-1;i++)
        {
            sum+=data[i];
            if(sum>255)
            {
                sum-=256;
            }
            // Recomputed after every byte, and only the value after the last byte counts. It is
            // the two's complement of the sum, so the covered bytes plus the checksum add to 0
            // modulo 256. Example: 01 72 10 00 05 00 sums to 136, and 0x100 - 136 = 120, so the
            // checksum is 0x78, and 136 + 120 = 256.
            reg_crc=0x100-sum;

        }
        // The cast keeps the low 8 bits, so a sum of 0 gives 0x100, which becomes 0.
        cheksum=(byte)reg_crc;
        return cheksum;
    }
    /**
     * Computes the 16-bit CRC with the reflected polynomial 0xA001 and start value 0xFFFF. It
     * covers every byte except the last two, which are left for the CRC itself, and returns the
     * result low byte first. For the nine ASCII bytes "123456789" followed by two spare bytes, the
     * result is {0x37, 0x4B}, which is 0x4B37.
     */
    public byte[] getCRC2(byte[] data)
    {
        byte[] cheksum=new byte[2];

        // Starting at all ones makes leading zero bytes change the register. A start value of 0
        // would leave it at 0 through any run of zero bytes.
        int reg_crc=0xFFFF;

        // Arrays shorter than three bytes skip the loop and return {0xFF, 0xFF}.
        for(int i=0;i<data.length-2;i++)
        {
            reg_crc=(reg_crc ^ (data[i] & 0xFF));// XOR данных с регистром CRC
            for(int j=0;j<8;j++)
            {
                // Handles one bit per step, least significant first. When the bit that drops out
                // is 1, the register is shifted and then XORed with the polynomial; otherwise it
                // is only shifted. Eight steps use up one byte.
                if((reg_crc & 0x01)==1)
                {
                    reg_crc=(reg_crc >> 1)^0xA001;
                }
                else
                {
                    reg_crc=(reg_crc >> 1);
                }
            }
        }
        // Low byte first, then high byte, so the pair can be appended to a frame in that order.
        cheksum[0]=(byte)(reg_crc & 0xff);
        cheksum[1]=(byte)((reg_crc >> 8)&0xff);


        return cheksum;

    }
    /**
     * Same CRC as getCRC2, written with compound assignments. It gives identical bytes for
     * identical input: the last two bytes are excluded and the low byte comes first.
     */
    public byte[] getCRC16_2(byte[] data)
    {
        byte[] cheksum=new byte[2];
        int reg_crc=0xFFFF;
        // Like getCRC2, it leaves out the two trailing CRC slots, so arrays shorter than three
        // bytes return {0xFF, 0xFF}.
        for(int i=0; i<data.length-2;i++)
        {
            reg_crc=(reg_crc ^ (data[i] & 0xFF));
            for(int j=0; j<8; j++)
            {
                if(((reg_crc & 0x01))==1)
                {
                    reg_crc>>=1;
                    reg_crc^=0xA001;
                }
                else
                {
                    reg_crc >>=1;
                }

            }
        }
        cheksum[0]=(byte)(reg_crc & 0xff);
        cheksum[1]=(byte)((reg_crc>>8)&0xff);
        return cheksum;
    }
    /**
     * Same CRC as getCRC16_2, but over the whole array, and returned as an int in 0..0xFFFF
     * instead of split into bytes. The journal parsers run it over the data part of a record and
     * compare it with the record's stored little-endian CRC. An empty array gives 0xFFFF.
     */
    public int getCRC16_5(byte[] buf){

        int crc;

        crc=0xFFFF;
        for(int pos=0; pos<buf.length;pos++){
            crc^=buf[pos]&0xFF;
            // Counts down from 8. Only the count matters: eight shifts happen per byte.
            for(int i=8; i!=0;i--){
                if((crc&0x0001)!=0){
                    crc >>=1;
                    crc ^=0xA001;

                }
                else{
                    crc>>=1;
                }

            }
        }

        // The reflected form only shifts right and XORs with a 16-bit constant, so the register
        // never exceeds 0xFFFF and needs no final mask.
        return crc;

    }

    /**
     * Computes a 16-bit CRC over the whole buffer, starting from 0x1D0F. It uses a byte-at-a-time
     * form of the CRC with polynomial 0x1021, which handles bits most significant first. An empty
     * buffer returns 0x1D0F unchanged.
     */
    public int getCrc16(final byte[] buffer) {

            // Start value of the register. It is returned as is when the buffer is empty.
            int crc = 0x1D0F;
            for (int j = 0; j < buffer.length; j++) {
                // Swaps the two bytes of the register. The mask drops the bits that crc << 8
                // pushes above bit 15.
                crc = ((crc >>> 8) | (crc << 8))& 0xffff;
                crc ^= (buffer[j] & 0xff);//byte to int, trunc sign
                // This step and the next two fold the new byte into the register in place of eight
                // single-bit polynomial steps. The later steps are masked so the int never keeps
                // bits above 16.
                crc ^= ((crc & 0xff) >> 4);
                crc ^= (crc << 12) & 0xffff;
                crc ^= ((crc & 0xFF) << 5) & 0xffff;
            }
            // Makes sure the returned value stays within 16 bits.
            crc &= 0xffff;
            return crc;


    }

    /**
     * Builds one request from strings. funkciya picks the operation, and for "Запись" Oblastb
     * picks the register area or command. tipDannix, poryadokSledovaniya and nazapis carry the
     * type, byte order and value to write, but some branches reuse them: nazapis as an archive
     * kind or password, tipDannix as an access level, poryadokSledovaniya as a number. Every frame
     * starts with the address and ends with the getCRC byte. A numeric branch throws
     * NumberFormatException on non-numeric text.
     */
    public byte[] ZaprosModbas(String Oblastb, String funkciya, byte adres_ustroistva, int dannie_adres,
                               String tipDannix, int dannie_kolvo, String poryadokSledovaniya, String nazapis) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // Register count sent by "Чтение", and the 16-bit value sent by single-register and coil
        // writes. It starts at 0, so a type with no case sends a count of 0.
        int dannie_kolvo2=0;
        Zapros = null; // запрос, для которого нет ветки, не повторяет предыдущий

        //*****************zapros obnovleniya *******************
        if(funkciya=="Обновление")
        {
            // Seven-byte frame: address, function 0x72, start address, count and checksum.
            byte[] zapros = new byte[7];
            zapros[0]=adres_ustroistva;
            zapros[1]=0x72;
            // Address and count are little-endian here, with the low byte at the lower index. For
            // dannie_adres 0x1234, byte 2 is 0x34 and byte 3 is 0x12. The cast to byte keeps bits
            // 8–15 of the shifted value, so the 0xFFFF mask does not change the result.
            zapros[3]=(byte)((dannie_adres) >> 8 & 0xFFFF);
            zapros[2]=(byte)((dannie_adres) & 0xFF);
            zapros[5]=(byte)((dannie_kolvo) >> 8 & 0xFFFF);
            zapros[4]=(byte)((dannie_kolvo) & 0xFF);
            // Slot 6 is still 0, and getCRC leaves out the last byte anyway, so the checksum
            // covers bytes 0..5.
            byte cheksum=getCRC(zapros);
            zapros[6]=cheksum;
            Zapros=zapros;
        }
        //*****************zapros arxiva ***********************
        if(funkciya=="Архив") {
            // Eight bytes, because byte 2 carries the archive kind before the little-endian start
            // and count.
            byte[] zapros = new byte[8];
            zapros[0] = adres_ustroistva;
            zapros[1] = 0x68;
            // A nazapis that matches none of the three texts leaves byte 2 at 0, the same value as
            // "Часовой". A null nazapis throws here.
            if(nazapis.equals("Часовой"))
            {
                zapros[2] = (byte) 0;
            }
            if(nazapis.equals("Суточный"))
            {
                zapros[2] = (byte) 1;
            }
            if(nazapis.equals("Месячный"))
            {
                zapros[2] = (byte) 2;
            }
            // Same little-endian layout as the update request, moved one byte to the right.
            zapros[4] = (byte) ((dannie_adres) >> 8 & 0xFFFF);
            zapros[3] = (byte) ((dannie_adres) & 0xFF);
            zapros[6] = (byte) ((dannie_kolvo) >> 8 & 0xFFFF);
            zapros[5] = (byte) ((dannie_kolvo) & 0xFF);
            // Checksum over bytes 0..6, written into slot 7.
            byte cheksum = getCRC(zapros);
            zapros[7] = cheksum;
            Zapros = zapros;
        }
            //****************zapros journala sobytij**************
        if(funkciya=="Журнал событий") {
            // Same seven-byte little-endian layout as the update request, with function 0x6E.
            byte[] zapros = new byte[7];
            zapros[0] = adres_ustroistva;
            zapros[1] = 0x6E;
            zapros[3] = (byte) ((dannie_adres) >> 8 & 0xFFFF);
            zapros[2] = (byte) ((dannie_adres) & 0xFF);
            zapros[5] = (byte) ((dannie_kolvo) >> 8 & 0xFFFF);
            zapros[4] = (byte) ((dannie_kolvo) & 0xFF);
            byte cheksum = getCRC(zapros);
            zapros[6] = cheksum;
            Zapros = zapros;
        }
            //*****************zapros jurnala nastroek *************
        if(funkciya=="Журнал изменений") {
            // Same seven-byte layout again, with function 0x6F.
            byte[] zapros = new byte[7];
            zapros[0] = adres_ustroistva;
            zapros[1] = 0x6F;
            zapros[3] = (byte) ((dannie_adres) >> 8 & 0xFFFF);
            zapros[2] = (byte) ((dannie_adres) & 0xFF);
            zapros[5] = (byte) ((dannie_kolvo) >> 8 & 0xFFFF);
            zapros[4] = (byte) ((dannie_kolvo) & 0xFF);
            byte cheksum = getCRC(zapros);
            zapros[6] = cheksum;
            Zapros = zapros;
        }
            //******************zapros na chtenie dannyx****************************
        if (funkciya == "Чтение") {
            // Read frame of seven bytes: address, function, start address and register count in
            // big-endian, then the getCRC byte.
            byte[] zapros = new byte[7];
            zapros[0] = adres_ustroistva;

            // Oblastb chooses the function code: 1 for COILS, 2 for DISCRET, 3 for HOLDING and 4
            // for INPUT. Any other text leaves byte 1 at 0, and a null Oblastb makes the switch
            // throw NullPointerException.
            switch (Oblastb) {
                case "COILS":
                    zapros[1] = 0x01;
                    break;
                case "DISCRET":
                    zapros[1] = 0x02;
                    break;
                case "HOLDING":
                    zapros[1] = 0x03;
                    break;
                case "INPUT":
                    zapros[1] = 0x04;
                    break;
            }
            // The start address is big-endian here, unlike the journal requests: 0x1234 gives byte
            // 2 = 0x12 and byte 3 = 0x34.
            zapros[2] = (byte) ((dannie_adres) >> 8 & 0xFFFF);
            zapros[3] = (byte) ((dannie_adres) & 0xFF);


            // Converts an item count into 16-bit registers. 16-bit types, bool and string take 1
            // register per item, the 32-bit types and float take 2, and Int64 and double take 4.
            // For example, 3 floats give dannie_kolvo2 = 6, so bytes 4 and 5 are 0x00 and 0x06.
            switch (tipDannix) {
                case "UInt16":
                    dannie_kolvo2 = (dannie_kolvo) * 1;
                    break;
                case "Int16":
                    dannie_kolvo2 = (dannie_kolvo) * 1;
                    break;
                case "UInt32":
                    dannie_kolvo2 = (dannie_kolvo) * 2;
                    break;
                case "Int64":
                    dannie_kolvo2 = (dannie_kolvo) * 4;
                    break;
                case "Int32":
                    dannie_kolvo2 = (dannie_kolvo) * 2;
                    break;
                case "float":
                    dannie_kolvo2 = (dannie_kolvo) * 2;
                    break;
                case "double":
                    dannie_kolvo2 = (dannie_kolvo) * 4;
                    break;
                case "bool":
                    dannie_kolvo2 = (dannie_kolvo) * 1;
                    break;
                case "string":
                    dannie_kolvo2 = (dannie_kolvo) * 1;
                    break;
            }
            // Register count in big-endian, in the same order as the start address.
            zapros[4] = (byte) ((dannie_kolvo2) >> 8 & 0xFFFF);
            zapros[5] = (byte) ((dannie_kolvo2) & 0xFF);
            // Checksum over bytes 0..5.
            byte cheksum = getCRC(zapros);
            zapros[6] = cheksum;
            Zapros = zapros;

        }

                //*****************zapros na zapis dannyx HOLDING **************************
        if (funkciya == "Запись" && Oblastb=="HOLDING") {
            //**************UInt16*************************
            if(tipDannix=="UInt16") {
                // Single-register write with function 6: big-endian address, the 16-bit value,
                // then the checksum.
                byte[] zapros = new byte[7];
                zapros[0] = adres_ustroistva;
                zapros[1] = 6;
                zapros[2] = (byte) ((dannie_adres) >> 8 & 0xFFFF);
                zapros[3] = (byte) ((dannie_adres) & 0xFF);
                // nazapis holds the decimal value and overwrites the count argument. For example,
                // 1000 becomes bytes 0x03 0xE8. Only the low 16 bits reach the frame.
                dannie_kolvo = Integer.parseInt(nazapis);
                dannie_kolvo2 = (dannie_kolvo) * 1;
                zapros[4] = (byte) ((dannie_kolvo2) >> 8 & 0xFFFF);
                zapros[5] = (byte) ((dannie_kolvo2) & 0xFF);
                byte cheksum = getCRC(zapros);
                zapros[6] = cheksum;
                Zapros = zapros;
            }

//**********************Int16********************************************
            if(tipDannix=="Int16") {
                // Same seven-byte layout as UInt16, with the value taken from a signed short.
                byte[] zapros = new byte[7];
                zapros[0] = adres_ustroistva;
                zapros[1] = 6;
                zapros[2] = (byte) ((dannie_adres) >> 8 & 0xFFFF);
                zapros[3] = (byte) ((dannie_adres) & 0xFF);

                // Short.valueOf accepts -32768..32767 and throws NumberFormatException otherwise.
                // ByteBuffer writes big-endian, so -2 becomes part = {0xFF, 0xFE} in bytes 4 and
                // 5.
                ByteBuffer dbuf = ByteBuffer.allocate(2);

                dbuf.putShort(Short.valueOf(nazapis));
                dbuf.position(0);

                byte[] part = dbuf.array();


                dannie_kolvo2 = (dannie_kolvo) * 1;
                zapros[4] = part[0];
                zapros[5] = part[1];
                byte cheksum = getCRC(zapros);
                zapros[6] = cheksum;
                Zapros = zapros;
            }
/**************************float*******************************************************/
            if(tipDannix=="float") {
                // Multi-register write with function 16 in 12 bytes: address, start register,
                // register count, byte count, four value bytes at 7..10, and the checksum at 11.
                byte[] zapros = new byte[12];
                zapros[0] = adres_ustroistva;
                zapros[1] = 16;
                zapros[2] = (byte) ((dannie_adres) >> 8 & 0xFFFF);
                zapros[3] = (byte) ((dannie_adres) & 0xFF);
                // The register count is fixed at 0x0002 because a float spans two registers, and
                // byte 6 holds their byte count, 4.
                zapros[4] = 0;
                zapros[5] = 2;
                zapros[6] = 4;
                // Float.parseFloat accepts forms such as "1.5" or "-3e2". putFloat stores the IEEE
                // 754 bits big-endian, so 1.0 becomes part = 3F 80 00 00.
                float s = Float.parseFloat(nazapis);
                ByteBuffer dbuf = ByteBuffer.allocate(4);

                dbuf.putFloat(s);
                dbuf.position(0);
                byte[] part = dbuf.array();

                // The label sets where the four bytes go in the frame. Tracing 1.0 (3F 80 00 00),
                // bytes 7..10 become: "AB CD" 00 00 80 3F, "CD AB" 80 3F 00 00, "BA DC" 00 00 3F
                // 80, and "DC BA" 3F 80 00 00. Any other label leaves the four bytes at 0.
                if(poryadokSledovaniya=="AB CD")
                {

                        zapros[10] = part[0];
                        zapros[9] = part[1];
                        zapros[8] = part[2];
                        zapros[7] = part[3];
                }
                if(poryadokSledovaniya=="CD AB")
                {
                        zapros[8] = part[0];
                        zapros[7] = part[1];
                        zapros[10] = part[2];
                        zapros[9] = part[3];


                }
                if(poryadokSledovaniya=="BA DC")
                {

                        zapros[9] = part[0];
                        zapros[10] = part[1];
                        zapros[7] = part[2];
                        zapros[8] = part[3];
                }

                if(poryadokSledovaniya=="DC BA")
                {
                    zapros[7] = part[0];
                    zapros[8] = part[1];
                    zapros[9] = part[2];
                    zapros[10] = part[3];
                }

                //********************************************

                byte cheksum = getCRC(zapros);
                zapros[11] = cheksum;
                Zapros = zapros;
            }
 //****************************Int32************************************
            if(tipDannix=="Int32") {
                // Same 12-byte layout and order labels as the float write.
                byte[] zapros = new byte[12];
                zapros[0] = adres_ustroistva;
                zapros[1] = 16;
                zapros[2] = (byte) ((dannie_adres) >> 8 & 0xFFFF);
                zapros[3] = (byte) ((dannie_adres) & 0xFF);
                zapros[4] = 0;
                zapros[5] = 2;
                zapros[6] = 4;
                // Integer.parseInt takes the signed 32-bit range. With "AB CD", the value 1 (00 00
                // 00 01) is written as 01 00 00 00 at bytes 7..10.
                int s = Integer.parseInt(nazapis);
                ByteBuffer dbuf = ByteBuffer.allocate(4);

                dbuf.putInt(s);
                dbuf.position(0);
                byte[] part = dbuf.array();

                if(poryadokSledovaniya=="AB CD")
                {

                    zapros[10] = part[0];
                    zapros[9] = part[1];
                    zapros[8] = part[2];
                    zapros[7] = part[3];
                }
                if(poryadokSledovaniya=="CD AB")
                {
                    zapros[8] = part[0];
                    zapros[7] = part[1];
                    zapros[10] = part[2];
                    zapros[9] = part[3];


                }
                if(poryadokSledovaniya=="BA DC")
                {

                    zapros[9] = part[0];
                    zapros[10] = part[1];
                    zapros[7] = part[2];
                    zapros[8] = part[3];
                }

                if(poryadokSledovaniya=="DC BA")
                {
                    zapros[7] = part[0];
                    zapros[8] = part[1];
                    zapros[9] = part[2];
                    zapros[10] = part[3];
                }

                //********************************************

                byte cheksum = getCRC(zapros);
                zapros[11] = cheksum;
                Zapros = zapros;
            }
            /********************************Int64*********************************************************************/
            if(tipDannix=="Int64") {
                // 16-byte frame for eight value bytes: register count 4 at bytes 4..5, byte count
                // 8 at byte 6, the value at 7..14, and the checksum at 15.
                byte[] zapros = new byte[16];
                zapros[0] = adres_ustroistva;
                zapros[1] = 16;
                zapros[2] = (byte) ((dannie_adres) >> 8 & 0xFFFF);
                zapros[3] = (byte) ((dannie_adres) & 0xFF);
                zapros[4] = 0;
                zapros[5] = 4;
                zapros[6] = 8;
                // Long.parseLong takes the full signed 64-bit range, and putLong stores it
                // big-endian in part[0..7].
                Long s = Long.parseLong(nazapis);
                ByteBuffer dbuf = ByteBuffer.allocate(8);

                dbuf.putLong(s);
                dbuf.position(0);
                byte[] part = dbuf.array();

                // "AB CD" reverses all eight bytes. With part = 01 02 03 04 05 06 07 08, bytes
                // 7..14 become 08 07 06 05 04 03 02 01.
                if(poryadokSledovaniya=="AB CD")
                {
                    zapros[14] = part[0];
                    zapros[13] = part[1];
                    zapros[12] = part[2];
                    zapros[11] = part[3];
                    zapros[10] = part[4];
                    zapros[9] = part[5];
                    zapros[8] = part[6];
                    zapros[7] = part[7];
                }
                // "CD AB" keeps the word order but swaps the two bytes inside each 16-bit word,
                // giving 02 01 04 03 06 05 08 07.
                if(poryadokSledovaniya=="CD AB")
                {
                    zapros[8] = part[0];
                    zapros[7] = part[1];
                    zapros[10] = part[2];
                    zapros[9] = part[3];
                    zapros[12] = part[4];
                    zapros[11] = part[5];
                    zapros[14] = part[6];
                    zapros[13] = part[7];


                }
                // "BA DC" reverses the word order but keeps the bytes inside each word, giving 07
                // 08 05 06 03 04 01 02.
                if(poryadokSledovaniya=="BA DC")
                {
                    zapros[13] = part[0];
                    zapros[14] = part[1];
                    zapros[11] = part[2];
                    zapros[12] = part[3];
                    zapros[9] = part[4];
                    zapros[10] = part[5];
                    zapros[7] = part[6];
                    zapros[8] = part[7];
                }

                // "DC BA" copies the big-endian bytes unchanged.
                if(poryadokSledovaniya=="DC BA")
                {
                    zapros[7] = part[0];
                    zapros[8] = part[1];
                    zapros[9] = part[2];
                    zapros[10] = part[3];
                    zapros[11] = part[4];
                    zapros[12] = part[5];
                    zapros[13] = part[6];
                    zapros[14] = part[7];
                }

                //********************************************

                byte cheksum = getCRC(zapros);
                zapros[15] = cheksum;
                Zapros = zapros;
            }
            /********************************************UInt32**********************************************************************/
            if(tipDannix=="UInt32") {
                // Same 12-byte layout and order handling as the Int32 write.
                byte[] zapros = new byte[12];
                zapros[0] = adres_ustroistva;
                zapros[1] = 16;
                zapros[2] = (byte) ((dannie_adres) >> 8 & 0xFFFF);
                zapros[3] = (byte) ((dannie_adres) & 0xFF);
                zapros[4] = 0;
                zapros[5] = 2;
                zapros[6] = 4;
                // parseUnsignedInt accepts 0..4294967295. Values above 2147483647 wrap into a
                // negative int, but the four bytes written are the same; for example 4294967295
                // becomes FF FF FF FF.
                int s = Integer.parseUnsignedInt(nazapis);
                ByteBuffer dbuf = ByteBuffer.allocate(4);

                dbuf.putInt(s);
                dbuf.position(0);
                byte[] part = dbuf.array();

                if(poryadokSledovaniya=="AB CD")
                {
                    zapros[10] = part[0];
                    zapros[9] = part[1];
                    zapros[8] = part[2];
                    zapros[7] = part[3];
                }
                if(poryadokSledovaniya=="CD AB")
                {
                    zapros[8] = part[0];
                    zapros[7] = part[1];
                    zapros[10] = part[2];
                    zapros[9] = part[3];


                }
                if(poryadokSledovaniya=="BA DC")
                {
                    zapros[9] = part[0];
                    zapros[10] = part[1];
                    zapros[7] = part[2];
                    zapros[8] = part[3];
                }

                if(poryadokSledovaniya=="DC BA")
                {
                    zapros[7] = part[0];
                    zapros[8] = part[1];
                    zapros[9] = part[2];
                    zapros[10] = part[3];
                }
                //********************************************

                byte cheksum = getCRC(zapros);
                zapros[11] = cheksum;
                Zapros = zapros;
            }

            /******************************double******************************************************************/
            if(tipDannix=="double") {
                // Same 16-byte layout and order handling as the Int64 write.
                byte[] zapros = new byte[16];
                zapros[0] = adres_ustroistva;
                zapros[1] = 16;
                zapros[2] = (byte) ((dannie_adres) >> 8 & 0xFFFF);
                zapros[3] = (byte) ((dannie_adres) & 0xFF);
                zapros[4] = 0;
                zapros[5] = 4;
                zapros[6] = 8;
                // Double.valueOf parses the text, and putDouble writes the IEEE 754 bits
                // big-endian, so 1.0 becomes 3F F0 00 00 00 00 00 00.
                double s = Double.valueOf(nazapis);
                ByteBuffer dbuf = ByteBuffer.allocate(8);

                dbuf.putDouble(s);
                dbuf.position(0);
                byte[] part = dbuf.array();

                if(poryadokSledovaniya=="AB CD")
                {
                    zapros[14] = part[0];
                    zapros[13] = part[1];
                    zapros[12] = part[2];
                    zapros[11] = part[3];
                    zapros[10] = part[4];
                    zapros[9] = part[5];
                    zapros[8] = part[6];
                    zapros[7] = part[7];
                }
                if(poryadokSledovaniya=="CD AB")
                {
                    zapros[8] = part[0];
                    zapros[7] = part[1];
                    zapros[10] = part[2];
                    zapros[9] = part[3];
                    zapros[12] = part[4];
                    zapros[11] = part[5];
                    zapros[14] = part[6];
                    zapros[13] = part[7];


                }
                if(poryadokSledovaniya=="BA DC")
                {
                    zapros[13] = part[0];
                    zapros[14] = part[1];
                    zapros[11] = part[2];
                    zapros[12] = part[3];
                    zapros[9] = part[4];
                    zapros[10] = part[5];
                    zapros[7] = part[6];
                    zapros[8] = part[7];
                }

                if(poryadokSledovaniya=="DC BA")
                {
                    zapros[7] = part[0];
                    zapros[8] = part[1];
                    zapros[9] = part[2];
                    zapros[10] = part[3];
                    zapros[11] = part[4];
                    zapros[12] = part[5];
                    zapros[13] = part[6];
                    zapros[14] = part[7];
                }

                //********************************************

                byte cheksum = getCRC(zapros);
                zapros[15] = cheksum;

                Zapros = zapros;
            }
        }

        //*********************************Запись   COILS//***************************************
        if (funkciya == "Запись" && Oblastb=="COILS") {
            // Single-coil write with function 5: big-endian address, then 0xFF00 to set or 0x0000
            // to clear, then the checksum.
            byte[] zapros = new byte[7];
            zapros[0]=adres_ustroistva;
            zapros[1]=0x05;
            zapros[2]=(byte)((dannie_adres) >> 8 & 0xFFFF);
            zapros[3]=(byte)((dannie_adres) & 0xFF);
            // Any non-zero number sets the coil, including a negative one. Non-numeric text throws
            // NumberFormatException.
            if(Integer.parseInt(nazapis)==0) {
                dannie_kolvo2 = 0x0000;
            }
            else
            {
                dannie_kolvo2 = 0xFF00;
            }
            zapros[4]=(byte)((dannie_kolvo2) >> 8 & 0xFFFF);
            zapros[5]=(byte)((dannie_kolvo2) & 0xFF);
            byte cheksum=getCRC(zapros);
            zapros[6]=cheksum;
            Zapros=zapros;
        }



        //****************************************Авторизация*********************************************
        if (funkciya == "Запись" && Oblastb=="LOGIN") {

            // The password is hashed with MD5 over its UTF-8 bytes, so parol is always 16 bytes
            // and the frame is 28 bytes.
            byte[] bytesOfMessage = nazapis.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] parol = md.digest(bytesOfMessage);
            byte level=0x01;
            // tipDannix "0" to "3" selects a one-bit level mask: 0x01, 0x02, 0x04 or 0x08. Any
            // other text keeps 0x01.
            switch (tipDannix)
            {
                case "0":
                    level=0x01;
                    break;
                case "1":
                    level=0x02;
                    break;
                case "2":
                    level=0x04;
                    break;
                case "3":
                    level=0x08;
                    break;
            }

            // Twelve fixed bytes plus the digest: address, 0x10, start register 0x1F40 at 2..3,
            // register count 10 at 4..5, byte count 20 at 6, level at 7..8, digest at 9..24, the
            // word 0x0001 at 25..26, and the checksum at 27. The 20 payload bytes are 2 level
            // bytes, 16 digest bytes and 2 trailing bytes.
            byte[] zapros = new byte[parol.length+12];
            zapros[0]=adres_ustroistva;
            zapros[1]=0x10;
            zapros[2]=0x1f;
            zapros[3]=0x40;
            zapros[4]=0x00;
            zapros[5]=10;
            zapros[6]=20;
            // The level is a big-endian word. Its value is at most 8, so byte 7 is 0.
            zapros[7]=(byte)((level) >> 8 & 0xFFFF);
            zapros[8]=(byte)((level) & 0xFF);
            // Copies the digest four bytes at a time and swaps the bytes inside each 16-bit word.
            // Digest bytes d0 d1 d2 d3 land at frame bytes 9..12 as d1 d0 d3 d2. This needs a
            // digest length that is a multiple of 4, which the 16 bytes of MD5 are.
            for(int i=0;i<parol.length; i=i+4)
            {
                zapros[i+10]=parol[i+0];
                zapros[i+9]=parol[i+1];
                zapros[i+12]=parol[i+2];
                zapros[i+11]=parol[i+3];

            }

            // Trailing word 0x0001, big-endian, placed right after the digest.
            zapros[parol.length+9]=0x00;
            zapros[parol.length+10]=0x01;
            byte cheksum = getCRC(zapros);
            zapros[parol.length+11] = cheksum;
            Zapros = zapros;
        }
        //***************************************LOGOUT****************************************
        if (funkciya == "Запись" && Oblastb=="LOGOUT") {
            // The payload is the text "0" in the platform default charset, so the frame has 6
            // bytes: address, 0x65, 0x01, payload length, payload and checksum.
            byte[] parol=String.valueOf("0").getBytes();
            byte[] zapros = new byte[parol.length+5];
            zapros[0]=adres_ustroistva;
            zapros[1]=0x65;
            zapros[2]=0x01;
            zapros[3]=(byte) parol.length;
            // The payload byte is copied only when poryadokSledovaniya is "DC BA". Otherwise its
            // slot stays 0, while the length byte still says 1.
            if(poryadokSledovaniya=="DC BA") {
            for(int i=0;i<parol.length; i++)
                {
                    zapros[i+4]=parol[i];
                }
            }
            byte cheksum = getCRC(zapros);
            zapros[parol.length+4] = cheksum;
            Zapros = zapros;
        }
        //*****************************************SMENAPAROLYA**********************************************
        if (funkciya == "Запись" && Oblastb=="SMENAPAROLYA") {
            // The bytes of nazapis in the platform default charset form the payload. Byte 3 keeps
            // only the low 8 bits of the length, so a 300-byte payload is announced as 44.
            byte[] parol=nazapis.getBytes();
            byte[] zapros = new byte[parol.length+5];
            zapros[0]=adres_ustroistva;
            zapros[1]=0x63;
            zapros[2]=0x02;
            zapros[3]=(byte) parol.length;
            // As in the logout frame, the payload is copied only for "DC BA"; otherwise zeros of
            // the same length are sent.
            if(poryadokSledovaniya=="DC BA") {
                for(int i=0;i<parol.length; i++)
                {
                    zapros[i+4]=parol[i];
                }
            }
            byte cheksum = getCRC(zapros);
            zapros[parol.length+4] = cheksum;
            Zapros = zapros;
        }
        //************************************ACTIVATEBATTERY*********************************************************
        if (funkciya == "Запись" && Oblastb=="ACTIVATEBATTERY") {
            // Sends the MD5 digest of nazapis (default charset) and a float parsed from
            // poryadokSledovaniya. The 23 bytes are: address, 0x69, digest at 2..17, float at
            // 18..21, and the checksum at 22.
            byte[] parol=nazapis.getBytes();
            byte[] bytesOfMessage = parol;
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] part = md.digest(bytesOfMessage);
            float s = Float.parseFloat(poryadokSledovaniya);
            ByteBuffer dbuf = ByteBuffer.allocate(4);

            dbuf.putFloat(s);
            dbuf.position(0);
            byte[] partFloat = dbuf.array();
            byte[] zapros = new byte[23];
            zapros[0]=adres_ustroistva;
            zapros[1]=0x69;
            for(int i=0;i<part.length; i++)
            {
                zapros[i+2]=part[i];
            }
            // The float is written fully reversed, as little-endian: 1.0 (3F 80 00 00) becomes 00
            // 00 80 3F at bytes 18..21.
            zapros[21]=partFloat[0];
            zapros[20]=partFloat[1];
            zapros[19]=partFloat[2];
            zapros[18]=partFloat[3];

            byte cheksum = getCRC(zapros);
            zapros[22] = cheksum;
            Zapros = zapros;
        }

        // Returns the shared field, which is null when no branch matched.
        return Zapros;
    }


    /**
     * Decodes a reply using the same funkciya and arguments that built its request, and returns
     * strings in a 1000-slot array. For "Чтение", values go at 0..dannie_kolvo-1 and the status at
     * index dannie_kolvo. For the three journals, record fields start at 0 and the status is at
     * 600. For "LOGIN", "SMENAPAROLYA" and "LOGOUT", the result is at 0 and the status at 1. Slots
     * that are never written stay null. Exceptions such as a too-short buffer are caught and
     * reported as "Ошибка".
     */
    public String [] OtvetModbas(byte[] bufer, String funkciya, byte adres_ustroistva, int dannie_adres,String tipDannix, int dannie_kolvo, String poryadokSledovaniya, String nazapis){
        // Fixed size of 1000, so every index written has to stay below 1000.
        String[] otvetik    = new String[1000];
        // Scratch arrays, one per type, hold each numeric value before it is turned into text.
        // Only the string array is returned.
        int[] otvet_dannie_U16  = new int[1000];
        short[] otvet_dannie_16 = new short[1000];
        int[] otvet_dannie_32   = new int[1000];
        float[] otvet_dannie_f  = new float[1000];
        double[] otvet_dannie_d = new double[1000];
        long[] otvet_dannie_64  = new long[1000];
        int[] otvet_dannie_bool = new int[1000];

        //******************проверка и извлечение данных после чтения**************************************

        if(funkciya=="Чтение") {
            try{

            // getCRC leaves out the last byte, so comparing its result with bufer[bufer.length -
            // 1] checks the received checksum.
            byte crc=getCRC(bufer);
                // The address and checksum test runs again for every item. A failure writes "" for
                // that item and sets the status to "Ошибка CRC". With dannie_kolvo 0 the loop does
                // not run, so no status is written at all.
                for(int i=0;i<dannie_kolvo;i++)
                {
                    if (bufer[0] == adres_ustroistva && bufer[bufer.length - 1] == crc) {//сравниваем ответ с эталоном
                        if(tipDannix=="UInt16")
                        {
                            //******UInt16**********************************
                            otvet_dannie_U16[i] = (bufer[3+i*2]  <<  8 & 0xFFFF) | (bufer[4+i*2] & 0xFF);
                            // Data starts at index 3, after the address, function and byte count.
                            // Item i is the big-endian pair at 3+2i and 4+2i; for example 0x01
                            // 0x2C gives 300. The masks keep the value in 0..65535.
                            otvetik[i] = Integer.toString(otvet_dannie_U16[i]);
                            // The status is rewritten on each successful item, and a later
                            // checksum failure replaces it.
                            otvetik[dannie_kolvo] = "Нет ошибок";
                        }
                        if(tipDannix=="Int16")
                        {
                            //******int16****************************************
                            otvet_dannie_16[i]=(short)((bufer[3+i*2] << 8 & 0XFFFF) | (bufer[4+i*2] & 0XFF));  //результат это ответ от устройства
                            // The cast to short makes 0xFF 0xFE read as -2 instead of 65534.
                            otvetik[i] = Integer.toString(otvet_dannie_16[i]);
                            otvetik[dannie_kolvo] = "Нет ошибок";
                        }

                            // Item i occupies bytes 3+4i to 6+4i. The label rebuilds them into a
                            // big-endian output[0..3], reversing the write branch with the same
                            // label, so a value written under a label reads back correctly under
                            // it.
                            if(tipDannix=="UInt32")
                            {
                                //******UInt32*******************************
                                byte[] output = new byte[4];
                            if(poryadokSledovaniya=="AB CD")
                            {

                                output[0] = bufer[6+i*4];
                                output[1] = bufer[5+i*4];
                                output[2] = bufer[4+i*4];
                                output[3] = bufer[3+i*4];
                            }
                            if(poryadokSledovaniya=="CD AB")
                            {

                                output[0] = bufer[4+i*4];
                                output[1] = bufer[3+i*4];
                                output[2] = bufer[6+i*4];
                                output[3] = bufer[5+i*4];
                            }
                            if(poryadokSledovaniya=="BA DC")
                            {

                                output[0] = bufer[5+i*4];
                                output[1] = bufer[6+i*4];
                                output[2] = bufer[3+i*4];
                                output[3] = bufer[4+i*4];
                            }

                            if(poryadokSledovaniya=="DC BA")
                            {
                                output[0] = bufer[3+i*4];
                                output[1] = bufer[4+i*4];
                                output[2] = bufer[5+i*4];
                                output[3] = bufer[6+i*4];
                            }

                            // 0xFF << 0 is just 0xFF, so each term is one unsigned byte. Casting
                            // the top byte to long before << 24 keeps the result in 0..4294967295,
                            // so FF FF FF FF gives 4294967295.
                            Long value = (((long)(output[0] & 0xFF <<  0)) << 24  |
                                    (output[1] & 0xFF <<  0) << 16  |
                                    (output[2] & 0xFF <<  0) <<  8  |
                                    (output[3] & 0xFF <<  0)<<0);

                            otvetik[i] = String.valueOf(value);
                            otvetik[dannie_kolvo] = "Нет ошибок";
                            }

                        if(tipDannix=="Int32")
                        {
                            //******Int32*******************************
                            byte[] output = new byte[4];
                            if(poryadokSledovaniya=="AB CD")
                            {
                                output[0] = bufer[6+i*4];
                                output[1] = bufer[5+i*4];
                                output[2] = bufer[4+i*4];
                                output[3] = bufer[3+i*4];
                            }
                            if(poryadokSledovaniya=="CD AB")
                            {

                                output[0] = bufer[4+i*4];
                                output[1] = bufer[3+i*4];
                                output[2] = bufer[6+i*4];
                                output[3] = bufer[5+i*4];
                            }
                            if(poryadokSledovaniya=="BA DC")
                            {

                                output[0] = bufer[5+i*4];
                                output[1] = bufer[6+i*4];
                                output[2] = bufer[3+i*4];
                                output[3] = bufer[4+i*4];
                            }

                            if(poryadokSledovaniya=="DC BA")
                            {
                                output[0] = bufer[3+i*4];
                                output[1] = bufer[4+i*4];
                                output[2] = bufer[5+i*4];
                                output[3] = bufer[6+i*4];
                            }


                            ByteBuffer wrapped = ByteBuffer.wrap(output);
                            // ByteBuffer reads big-endian by default, so output FF FF FF FE gives
                            // -2.
                            otvet_dannie_32[i] = wrapped.getInt();
                            otvetik[i] = Integer.toString(otvet_dannie_32[i]);
                            otvetik[dannie_kolvo] = "Нет ошибок";
                        }

                        if(tipDannix=="float")
                        {
                            //******float********************************
                            byte[] output = new byte[4];
                            if(poryadokSledovaniya=="AB CD")
                            {
                                output[0] = bufer[6+i*4];
                                output[1] = bufer[5+i*4];
                                output[2] = bufer[4+i*4];
                                output[3] = bufer[3+i*4];
                            }
                            if(poryadokSledovaniya=="CD AB")
                            {

                                output[0] = bufer[4+i*4];
                                output[1] = bufer[3+i*4];
                                output[2] = bufer[6+i*4];
                                output[3] = bufer[5+i*4];
                            }
                            if(poryadokSledovaniya=="BA DC")
                            {

                                output[0] = bufer[5+i*4];
                                output[1] = bufer[6+i*4];
                                output[2] = bufer[3+i*4];
                                output[3] = bufer[4+i*4];
                            }

                            if(poryadokSledovaniya=="DC BA")
                            {
                                output[0] = bufer[3+i*4];
                                output[1] = bufer[4+i*4];
                                output[2] = bufer[5+i*4];
                                output[3] = bufer[6+i*4];
                            }


                            // getFloat reads the rebuilt bytes as IEEE 754, so 3F 80 00 00 gives
                            // 1.0.
                            ByteBuffer wrapped = ByteBuffer.wrap(output);
                            otvet_dannie_f[i] = wrapped.getFloat();
                            otvetik[i] = Float.toString(otvet_dannie_f[i]);
                            otvetik[dannie_kolvo] = "Нет ошибок";
                        }

                        // Each double spans 8 bytes at 3+8i to 10+8i. The four labels rearrange
                        // them exactly as the 64-bit write branches place them.
                        if(tipDannix=="double")
                        {
                            //******double********************************
                            byte[] output = new byte[8];
                            if(poryadokSledovaniya=="AB CD")
                            {
                                output[0] = bufer[10+i*8];
                                output[1] = bufer[9+i*8];
                                output[2] = bufer[8+i*8];
                                output[3] = bufer[7+i*8];
                                output[4] = bufer[6+i*8];
                                output[5] = bufer[5+i*8];
                                output[6] = bufer[4+i*8];
                                output[7] = bufer[3+i*8];
                            }
                            if(poryadokSledovaniya=="CD AB")
                            {

                                output[0] = bufer[4+i*8];
                                output[1] = bufer[3+i*8];
                                output[2] = bufer[6+i*8];
                                output[3] = bufer[5+i*8];
                                output[4] = bufer[8+i*8];
                                output[5] = bufer[7+i*8];
                                output[6] = bufer[10+i*8];
                                output[7] = bufer[9+i*8];
                            }
                            if(poryadokSledovaniya=="BA DC")
                            {

                                output[0] = bufer[9+i*8];
                                output[1] = bufer[10+i*8];
                                output[2] = bufer[7+i*8];
                                output[3] = bufer[8+i*8];
                                output[4] = bufer[5+i*8];
                                output[5] = bufer[6+i*8];
                                output[6] = bufer[3+i*8];
                                output[7] = bufer[4+i*8];
                            }

                            if(poryadokSledovaniya=="DC BA")
                            {
                                output[0] = bufer[3+i*8];
                                output[1] = bufer[4+i*8];
                                output[2] = bufer[5+i*8];
                                output[3] = bufer[6+i*8];
                                output[4] = bufer[7+i*8];
                                output[5] = bufer[8+i*8];
                                output[6] = bufer[9+i*8];
                                output[7] = bufer[10+i*8];
                            }


                            // Reads the eight rebuilt big-endian bytes as an IEEE 754 double.
                            ByteBuffer wrapped = ByteBuffer.wrap(output);
                            otvet_dannie_d[i] = wrapped.getDouble();
                            otvetik[i] = Double.toString(otvet_dannie_d[i]);
                            otvetik[dannie_kolvo] = "Нет ошибок";
                        }

                        if(tipDannix=="Int64")
                        {
                            //******Int64*****************************
                            byte[] output = new byte[8];
                            if(poryadokSledovaniya=="AB CD")
                            {
                                output[0] = bufer[10+i*8];
                                output[1] = bufer[9+i*8];
                                output[2] = bufer[8+i*8];
                                output[3] = bufer[7+i*8];
                                output[4] = bufer[6+i*8];
                                output[5] = bufer[5+i*8];
                                output[6] = bufer[4+i*8];
                                output[7] = bufer[3+i*8];
                            }
                            if(poryadokSledovaniya=="CD AB")
                            {

                                output[0] = bufer[4+i*8];
                                output[1] = bufer[3+i*8];
                                output[2] = bufer[6+i*8];
                                output[3] = bufer[5+i*8];
                                output[4] = bufer[8+i*8];
                                output[5] = bufer[7+i*8];
                                output[6] = bufer[10+i*8];
                                output[7] = bufer[9+i*8];
                            }
                            if(poryadokSledovaniya=="BA DC")
                            {

                                output[0] = bufer[9+i*8];
                                output[1] = bufer[10+i*8];
                                output[2] = bufer[7+i*8];
                                output[3] = bufer[8+i*8];
                                output[4] = bufer[5+i*8];
                                output[5] = bufer[6+i*8];
                                output[6] = bufer[3+i*8];
                                output[7] = bufer[4+i*8];
                            }

                            if(poryadokSledovaniya=="DC BA")
                            {
                                output[0] = bufer[3+i*8];
                                output[1] = bufer[4+i*8];
                                output[2] = bufer[5+i*8];
                                output[3] = bufer[6+i*8];
                                output[4] = bufer[7+i*8];
                                output[5] = bufer[8+i*8];
                                output[6] = bufer[9+i*8];
                                output[7] = bufer[10+i*8];
                            }

                            // getLong reads the eight rebuilt bytes as a signed big-endian value.
                            ByteBuffer wrapped = ByteBuffer.wrap(output);
                            otvet_dannie_64[i] = wrapped.getLong();
                            otvetik[i] = Long.toString(otvet_dannie_64[i]);
                            otvetik[dannie_kolvo] = "Нет ошибок";
                        }
                        if(tipDannix=="bool")
                        {
                            //*****bool***********************************************
                            // каждые 16 битов берутся из очередного регистра
                            int smewenie= i/16;
                            // The register is read little-endian here, with the low byte at the
                            // lower index, unlike the 16-bit types. Example i = 18: smewenie = 1,
                            // bytes 5 and 6 form the register, and bit 18 - 16 = 2 is returned as
                            // "0" or "1".
                            int registerValue = (bufer[3+smewenie*2] & 0xFF )| (bufer[4+smewenie*2] <<  8 & 0xFFFF)  ;

                            otvet_dannie_bool[i]=(registerValue >> (i-(smewenie*16))) & 1;

                            otvetik[i] = Integer.toString(otvet_dannie_bool[i]);
                            otvetik[dannie_kolvo] = "Нет ошибок";
                        }

                    }else{otvetik[i] = ""; otvetik[dannie_kolvo] = "Ошибка CRC";} // если ошибочный CRC

                }
            }  catch(Exception e) {otvetik[dannie_kolvo] = "Ошибка";
            }
        }
        //**********************Обработка ответа на Журнал Архив**************************************************
        // каждая запись проверяется по CRC16-m1, при несовпадении поле CRC записи остается пустым

        if(funkciya=="Архив") {
            // Parses archive records after the address, the checksum and a zero byte 2 are
            // confirmed. Records start at byte 8. Each number is little-endian, so it is reversed
            // into a big-endian array before ByteBuffer reads it.
            try {

                byte crc=getCRC(bufer);
                // Fields per record in otvetik, so record i uses indexes 14i to 14i+13, or 17i
                // onward in the extended layout. To stay below the status at 600, basic records
                // fit up to 42 and extended ones up to 35.
                int smewOtvet=14;
                // Bytes per record in the reply: 94 in the basic layout (8..101 for record 0), or
                // 106 when the extended fields follow.
                int smewBufer=94;
                // Here any non-empty poryadokSledovaniya selects the extended layout rather than a
                // byte order.
                if(poryadokSledovaniya!="")
                {
                    smewOtvet=17;
                    smewBufer=106;
                }
            if (bufer[0] == adres_ustroistva && bufer[bufer.length - 1] == crc) {
                // Parsing needs byte 2 to be 0. Any other value leaves every slot, the status at
                // 600 included, null.
                if (bufer[2]==0) {
                    for (int i = 0; i < dannie_kolvo; i++) {
                        // Field 0 is an unsigned 32-bit value at 8..11. The & 0xFFFFFFFFL keeps
                        // values above 0x7FFFFFFF positive; for example 01 00 00 00 gives 1.
                        byte[] temp_d = new byte[]{bufer[11+smewBufer*i],bufer[10+smewBufer*i], bufer[9+smewBufer*i], bufer[8+smewBufer*i]};
                        Long value = (ByteBuffer.wrap(temp_d).getInt() & 0xFFFFFFFFL);
                        otvetik[0 + smewOtvet * i] = String.valueOf(value);
                        // Field 1: bytes 12..19 are reversed and read as a little-endian double.
                        byte[] temp_bios = new byte[8];
                        temp_bios[0]=bufer[19+smewBufer*i];
                        temp_bios[1]=bufer[18+smewBufer*i];
                        temp_bios[2]=bufer[17+smewBufer*i];
                        temp_bios[3]=bufer[16+smewBufer*i];
                        temp_bios[4]=bufer[15+smewBufer*i];
                        temp_bios[5]=bufer[14+smewBufer*i];
                        temp_bios[6]=bufer[13+smewBufer*i];
                        temp_bios[7]=bufer[12+smewBufer*i];
                        otvetik[1 + smewOtvet * i] = Double.toString(ByteBuffer.wrap(temp_bios).getDouble());
                        // Fields 2 and 3 are unsigned 32-bit values at 20..23 and 24..27.
                        byte[] event_d = new byte[]{bufer[23+smewBufer*i],bufer[22+smewBufer*i], bufer[21+smewBufer*i], bufer[20+smewBufer*i]};
                        otvetik[2 + smewOtvet * i] = String.valueOf(ByteBuffer.wrap(event_d).getInt() & 0xFFFFFFFFL);
                        byte[] temp_all = new byte[4];
                        temp_all[0]=bufer[27+smewBufer*i];
                        temp_all[1]=bufer[26+smewBufer*i];
                        temp_all[2]=bufer[25+smewBufer*i];
                        temp_all[3]=bufer[24+smewBufer*i];
                        otvetik[3 + smewOtvet * i] = String.valueOf(ByteBuffer.wrap(temp_all).getInt() & 0xFFFFFFFFL);

                        // Fields 4 to 12 are nine consecutive little-endian doubles at 28..99,
                        // each read the same way as field 1.
                        byte[] valueP = new byte[8];
                        valueP[0]=bufer[35+smewBufer*i];
                        valueP[1]=bufer[34+smewBufer*i];
                        valueP[2]=bufer[33+smewBufer*i];
                        valueP[3]=bufer[32+smewBufer*i];
                        valueP[4]=bufer[31+smewBufer*i];
                        valueP[5]=bufer[30+smewBufer*i];
                        valueP[6]=bufer[29+smewBufer*i];
                        valueP[7]=bufer[28+smewBufer*i];
                        otvetik[4 + smewOtvet * i] = Double.toString(ByteBuffer.wrap(valueP).getDouble());

                        byte[] valueT = new byte[8];
                        valueT[0]=bufer[43+smewBufer*i];
                        valueT[1]=bufer[42+smewBufer*i];
                        valueT[2]=bufer[41+smewBufer*i];
                        valueT[3]=bufer[40+smewBufer*i];
                        valueT[4]=bufer[39+smewBufer*i];
                        valueT[5]=bufer[38+smewBufer*i];
                        valueT[6]=bufer[37+smewBufer*i];
                        valueT[7]=bufer[36+smewBufer*i];
                        otvetik[5 + smewOtvet * i] = Double.toString(ByteBuffer.wrap(valueT).getDouble());

                        byte[] valueK = new byte[8];
                        valueK[0]=bufer[51+smewBufer*i];
                        valueK[1]=bufer[50+smewBufer*i];
                        valueK[2]=bufer[49+smewBufer*i];
                        valueK[3]=bufer[48+smewBufer*i];
                        valueK[4]=bufer[47+smewBufer*i];
                        valueK[5]=bufer[46+smewBufer*i];
                        valueK[6]=bufer[45+smewBufer*i];
                        valueK[7]=bufer[44+smewBufer*i];
                        otvetik[6 + smewOtvet * i] = Double.toString(ByteBuffer.wrap(valueK).getDouble());

                        byte[] valuePabc = new byte[8];
                        valuePabc[0]=bufer[59+smewBufer*i];
                        valuePabc[1]=bufer[58+smewBufer*i];
                        valuePabc[2]=bufer[57+smewBufer*i];
                        valuePabc[3]=bufer[56+smewBufer*i];
                        valuePabc[4]=bufer[55+smewBufer*i];
                        valuePabc[5]=bufer[54+smewBufer*i];
                        valuePabc[6]=bufer[53+smewBufer*i];
                        valuePabc[7]=bufer[52+smewBufer*i];
                        otvetik[7 + smewOtvet * i] = Double.toString(ByteBuffer.wrap(valuePabc).getDouble());

                        byte[] valuePstd = new byte[8];
                        valuePstd[0]=bufer[67+smewBufer*i];
                        valuePstd[1]=bufer[66+smewBufer*i];
                        valuePstd[2]=bufer[65+smewBufer*i];
                        valuePstd[3]=bufer[64+smewBufer*i];
                        valuePstd[4]=bufer[63+smewBufer*i];
                        valuePstd[5]=bufer[62+smewBufer*i];
                        valuePstd[6]=bufer[61+smewBufer*i];
                        valuePstd[7]=bufer[60+smewBufer*i];
                        otvetik[8 + smewOtvet * i] = Double.toString(ByteBuffer.wrap(valuePstd).getDouble());

                        byte[] difPA = new byte[8];
                        difPA[0]=bufer[75+smewBufer*i];
                        difPA[1]=bufer[74+smewBufer*i];
                        difPA[2]=bufer[73+smewBufer*i];
                        difPA[3]=bufer[72+smewBufer*i];
                        difPA[4]=bufer[71+smewBufer*i];
                        difPA[5]=bufer[70+smewBufer*i];
                        difPA[6]=bufer[69+smewBufer*i];
                        difPA[7]=bufer[68+smewBufer*i];
                        otvetik[9 + smewOtvet * i] = Double.toString(ByteBuffer.wrap(difPA).getDouble());

                        byte[] difPB = new byte[8];
                        difPB[0]=bufer[83+smewBufer*i];
                        difPB[1]=bufer[82+smewBufer*i];
                        difPB[2]=bufer[81+smewBufer*i];
                        difPB[3]=bufer[80+smewBufer*i];
                        difPB[4]=bufer[79+smewBufer*i];
                        difPB[5]=bufer[78+smewBufer*i];
                        difPB[6]=bufer[77+smewBufer*i];
                        difPB[7]=bufer[76+smewBufer*i];
                        otvetik[10 + smewOtvet * i] = Double.toString(ByteBuffer.wrap(difPB).getDouble());

                        byte[] errorA = new byte[8];
                        errorA[0]=bufer[91+smewBufer*i];
                        errorA[1]=bufer[90+smewBufer*i];
                        errorA[2]=bufer[89+smewBufer*i];
                        errorA[3]=bufer[88+smewBufer*i];
                        errorA[4]=bufer[87+smewBufer*i];
                        errorA[5]=bufer[86+smewBufer*i];
                        errorA[6]=bufer[85+smewBufer*i];
                        errorA[7]=bufer[84+smewBufer*i];
                        otvetik[11 + smewOtvet * i] = Double.toString(ByteBuffer.wrap(errorA).getDouble());

                        byte[] errorB = new byte[8];
                        errorB[0]=bufer[99+smewBufer*i];
                        errorB[1]=bufer[98+smewBufer*i];
                        errorB[2]=bufer[97+smewBufer*i];
                        errorB[3]=bufer[96+smewBufer*i];
                        errorB[4]=bufer[95+smewBufer*i];
                        errorB[5]=bufer[94+smewBufer*i];
                        errorB[6]=bufer[93+smewBufer*i];
                        errorB[7]=bufer[92+smewBufer*i];
                        otvetik[12 + smewOtvet * i] = Double.toString(ByteBuffer.wrap(errorB).getDouble());


                        // Runs the record data at 8..99 (92 bytes) through getCRC16_5. The end
                        // index of copyOfRange is exclusive.
                        byte[] m1_crc=Arrays.copyOfRange(bufer, 8+smewBufer*i, 100+smewBufer*i);
                        int crc_m1=getCRC16_5(m1_crc);
                        // The stored CRC is little-endian at 100..101, so 37 4B gives 0x4B37 =
                        // 19255. Field 13 shows it when it matches and "" when it does not. The
                        // other fields are kept either way.
                        int crc_arx=(bufer[101+smewBufer*i]<<8 &0xFFFF)|(bufer[100+smewBufer*i]&0xFF);
                        otvetik[13 + smewOtvet * i] = Integer.toString(crc_arx);
                        if(crc_m1!=crc_arx)
                        {
                            otvetik[13 + smewOtvet * i] = "";
                        }

                        //************Расширенная запись: длительности магнита, расхода и температуры***************

                        if(poryadokSledovaniya!="") {


                            // In the extended layout, three unsigned 32-bit values follow at
                            // 100..111. The first one overwrites field 13, replacing the basic CRC
                            // result.
                            byte[] mag = new byte[4];
                            mag[0] = bufer[103 + smewBufer * i];
                            mag[1] = bufer[102 + smewBufer * i];
                            mag[2] = bufer[101 + smewBufer * i];
                            mag[3] = bufer[100 + smewBufer * i];

                            otvetik[13 + smewOtvet * i] = String.valueOf((ByteBuffer.wrap(mag).getInt()) & 0xFFFFFFFFL);

                            byte[] flow = new byte[4];
                            flow[0] = bufer[107 + smewBufer * i];
                            flow[1] = bufer[106 + smewBufer * i];
                            flow[2] = bufer[105 + smewBufer * i];
                            flow[3] = bufer[104 + smewBufer * i];
                            otvetik[14 + smewOtvet * i] = String.valueOf((ByteBuffer.wrap(flow).getInt()) & 0xFFFFFFFFL);

                            byte[] temper = new byte[4];
                            temper[0] = bufer[111 + smewBufer * i];
                            temper[1] = bufer[110 + smewBufer * i];
                            temper[2] = bufer[109 + smewBufer * i];
                            temper[3] = bufer[108 + smewBufer * i];
                            otvetik[15 + smewOtvet * i] = String.valueOf((ByteBuffer.wrap(temper).getInt()) & 0xFFFFFFFFL);

                            // The extended CRC covers 8..111 (104 bytes) and is stored
                            // little-endian at 112..113. Field 16 shows it, or "" when it does not
                            // match.
                            byte[] m1_crcNew=Arrays.copyOfRange(bufer, 8+smewBufer*i, 112+smewBufer*i);
                            int crc_m1_new=getCRC16_5(m1_crcNew);
                            int crcArx_new=(bufer[113+smewBufer*i]<<8 &0xFFFF)|(bufer[112+smewBufer*i]&0xFF);
                            otvetik[16 + smewOtvet * i] = Integer.toString(crcArx_new);
                            if(crc_m1_new!=crcArx_new)
                            {
                                otvetik[16 + smewOtvet * i] = "";
                            }
                        }
                    }
                    // The status is set only after all records are parsed. An exception partway
                    // leaves the earlier fields filled and the status "Ошибка".
                    otvetik[600] = "Нет ошибок";
                }
                }else{otvetik[600] = "Ошибка CRC";
            }
        }  catch(Exception e) {otvetik[600] = "Ошибка";
        }
        }
        //****************************************************************************************************


        //**********************Обработка ответа на Журнал событий**************************************************
        if(funkciya=="Журнал событий") {

            // Event records are 22 bytes each starting at byte 8, with five output fields each.
            // The reply goes through the same address, checksum and byte 2 checks as the archive.
            try {
                //*****************************************************************************

                byte crc = getCRC(bufer);
                // Record i fills indexes 5i to 5i+4, so 120 records fit below the status at 600.
                int smewOtvet=5;
                int smewBufer=22;
                if (bufer[0] == adres_ustroistva && bufer[bufer.length - 1] == crc) {

                    if (bufer[2]==0) {

                        for (int i = 0; i < dannie_kolvo; i++) {

                            // Fields 0 and 1 are unsigned 32-bit little-endian values at 8..11 and
                            // 12..15.
                            byte[] temp_date = new byte[4];
                            temp_date[0]=bufer[11+smewBufer*i];
                            temp_date[1]=bufer[10+smewBufer*i];
                            temp_date[2]=bufer[9+smewBufer*i];
                            temp_date[3]=bufer[8+smewBufer*i];
                            Long date = (ByteBuffer.wrap(temp_date).getInt() & 0xFFFFFFFFL);
                            otvetik[0+smewOtvet*i] = String.valueOf(date);


                            byte[] temp_time = new byte[]{bufer[15 + smewBufer * i], bufer[14 + smewBufer * i], bufer[13 + smewBufer * i], bufer[12 + smewBufer * i]};

                            Long value_time = (ByteBuffer.wrap(temp_time).getInt() & 0xFFFFFFFFL);
                            otvetik[1 + smewOtvet * i] = String.valueOf(value_time);

                            // The 16-bit event code is little-endian at 16..17, so 05 00 gives 5.
                            int event = (bufer[17 + smewBufer * i] << 8 & 0xFFFF)| (bufer[16 + smewBufer * i] & 0xFF) ;
                            otvetik[2 + smewOtvet * i] = Integer.toString(event);

                            // Ten bytes at 18..27 are taken in wire order, not reversed, and shown
                            // as 20 uppercase hex characters.
                            byte[] smesh = new byte[]{bufer[18 + smewBufer * i], bufer[19 + smewBufer * i], bufer[20 + smewBufer * i], bufer[21 + smewBufer * i],bufer[22 + smewBufer * i], bufer[23 + smewBufer * i], bufer[24 + smewBufer * i], bufer[25 + smewBufer * i],bufer[26 + smewBufer * i], bufer[27 + smewBufer * i]};
                            String hex_smesh = byteToHex(smesh);
                            otvetik[3 + smewOtvet * i] = hex_smesh;

                            // CRC over 8..27 (20 bytes), compared with the little-endian value at
                            // 28..29. Field 4 gets that value, or "" when it does not match.
                            byte[] m1_crc1=Arrays.copyOfRange(bufer, 8+smewBufer*i, 28+smewBufer*i);
                            int crc_m1=getCRC16_5(m1_crc1);
                            int crc_arx=(bufer[29+smewBufer*i]<<8 &0xFFFF)|(bufer[28+smewBufer*i]&0xFF);
                            otvetik[4 + smewOtvet * i] = Integer.toString(crc_arx);
                            if(crc_m1!=crc_arx)
                            {
                                otvetik[4 + smewOtvet * i] = "";
                        }
                    }  otvetik[600] = "Нет ошибок";
                    }
                }else{otvetik[600] = "Ошибка CRC";}
            }  catch(Exception e) {otvetik[600] = "Ошибка";
            }
        }




        //**************************Обработка ответа на Журнал изменений**********************************************
        if(funkciya=="Журнал изменений") {
            // Change records are 34 bytes each starting at byte 8, with seven fields each. The
            // header checks are the same as for the other journals.
            try {
            byte crc=getCRC(bufer);
                // Record i fills indexes 7i to 7i+6, so up to 85 records stay below the status at
                // 600.
                int smewOtvet=7;
                int smewBufer=34;
                if (bufer[0] == adres_ustroistva && bufer[bufer.length - 1] == crc) {
                        if (bufer[2] == 0) {
                            for (int i = 0; i < dannie_kolvo; i++) {
                                // Field 0 is an unsigned 16-bit little-endian value at 8..9.
                                int adr = (bufer[9+smewBufer*i] << 8 & 0xFFFF)|(bufer[8+smewBufer*i] & 0xFF);
                                otvetik[0+smewOtvet*i] = Integer.toString(adr);

                                // Bytes 10 and 11 are printed as signed Java bytes, so 0xFF reads
                                // as "-1".
                                byte cikl = bufer[10 + smewBufer*i];
                                otvetik[1+ smewOtvet * i] = String.valueOf(cikl);

                                byte moment = bufer[11 + smewBufer*i];
                                otvetik[2 + smewOtvet * i] = String.valueOf(moment);

                                // Fields 3 and 4 are unsigned 32-bit little-endian values at
                                // 12..15 and 16..19.
                                byte[] temp_date = new byte[4];
                                temp_date[0]=bufer[15+smewBufer*i];
                                temp_date[1]=bufer[14+smewBufer*i];
                                temp_date[2]=bufer[13+smewBufer*i];
                                temp_date[3]=bufer[12+smewBufer*i];
                                Long date = (ByteBuffer.wrap(temp_date).getInt() & 0xFFFFFFFFL);
                                otvetik[3 + smewOtvet * i] = String.valueOf(date);

                                byte[] temp_time = new byte[]{bufer[19 + smewBufer * i], bufer[18 + smewBufer * i], bufer[17 + smewBufer * i], bufer[16 + smewBufer * i]};

                                Long value_time = (ByteBuffer.wrap(temp_time).getInt() & 0xFFFFFFFFL);
                                otvetik[4 + smewOtvet * i] = String.valueOf(value_time);

                                // Twenty raw bytes at 20..39, in wire order, shown as 40 hex
                                // characters.
                                byte[] data_first = new byte[]{bufer[20 + smewBufer * i], bufer[21 + smewBufer * i], bufer[22 + smewBufer * i], bufer[23 + smewBufer * i], bufer[24 + smewBufer * i], bufer[25 + smewBufer * i], bufer[26 + smewBufer * i], bufer[27 + smewBufer * i], bufer[28 + smewBufer * i], bufer[29 + smewBufer * i], bufer[30 + smewBufer * i], bufer[31 + smewBufer * i], bufer[32 + smewBufer * i], bufer[33 + smewBufer * i], bufer[34 + smewBufer * i], bufer[35 + smewBufer * i], bufer[36 + smewBufer * i], bufer[37 + smewBufer * i], bufer[38 + smewBufer * i], bufer[39 + smewBufer * i]};
                                String hex_first = byteToHex(data_first);
                                otvetik[5 + smewOtvet * i] = hex_first;

                                // CRC over 8..39 (32 bytes), stored little-endian at 40..41. Field
                                // 6 gets the stored value, or "" when it does not match.
                                byte[] m1_crc=Arrays.copyOfRange(bufer, 8+smewBufer*i, 40+smewBufer*i);
                                int crc_m1=getCRC16_5(m1_crc);
                                int crc_arx=(bufer[41+smewBufer*i]<<8 &0xFFFF)|(bufer[40+smewBufer*i]&0xFF);
                                otvetik[6 + smewOtvet * i] = Integer.toString(crc_arx);
                                if(crc_m1!=crc_arx)
                                {
                                    otvetik[6 + smewOtvet * i] = "";
                                }
                            }
                            otvetik[600] = "Нет ошибок";
                        }
                }else{otvetik[600] = "Ошибка CRC";
                }
            }catch(Exception e) {otvetik[600] = "Ошибка";
        }
        }



        //****************************проверка авторизации*****************************************
        if(funkciya=="LOGIN")
        {
            // Besides the address and checksum, the reply must be shorter than 8 bytes. Slot 0 is
            // "2" when byte 2 is 0 and byte 3 is 2; otherwise it is "1", including when the checks
            // fail.
            try {
                byte crc=getCRC(bufer);
                if (bufer[0] == adres_ustroistva && bufer[bufer.length - 1] == crc&&bufer.length<8)
                {
                    if (bufer[2]==0 && bufer[3]==2)
                    {
                        otvetik[0] = Integer.toString(2);
                    }
                    else{otvetik[0] = Integer.toString(1);}

                    otvetik[1] = "Нет ошибок";
                }
                else{otvetik[0] ="1"; otvetik[1] ="Ошибка CRC";
                }
                } catch(Exception e) {otvetik[1] ="Ошибка";
                }
        }
        //*********************проверка смены пароля*****************************
        if(funkciya=="SMENAPAROLYA")
        {
            // Same "2" or "1" rule as the login reply, without the length limit.
            try {
                byte crc=getCRC(bufer);
                if (bufer[0] == adres_ustroistva && bufer[bufer.length - 1] == crc)
                {
                    if (bufer[2]==0 && bufer[3]==2)
                    {
                        otvetik[0] = "2";
                        otvetik[1] = "Нет ошибок";
                    }
                    else{otvetik[0] = "1";otvetik[1] = "Нет ошибок";}

                }
                else{otvetik[0] ="1"; otvetik[1] ="Ошибка CRC";
                }
            } catch(Exception e) {otvetik[1] ="Ошибка";
            }
        }
        // Only the status in slot 1 is written, and slot 0 stays null.
        if(funkciya=="LOGOUT")
        {
            try {
                byte crc=getCRC(bufer);
                if (bufer[0] == adres_ustroistva && bufer[bufer.length - 1] == crc)
                {
                    otvetik[1] = "Нет ошибок";
                }
                else{otvetik[1] ="Ошибка CRC";
                }
            } catch(Exception e) {otvetik[1] ="Ошибка";
            }
        }

        // Where the results and the status sit depends on funkciya, as laid out above.
        return otvetik;
    }




    //***************************************************************************************************************************

    public byte[] ZaprosString(String funkciya, byte adres_ustroistva, byte chtoZaFrukt, String nazapis) {

        // ****************************Чтение параметра**********************************************
        if (funkciya == "Чтение") {
            // Read request for one parameter, four bytes: address, 0x70, the parameter id in
            // chtoZaFrukt, and the checksum.
            byte[] zapros = new byte[4];
            zapros[0]=adres_ustroistva;
            zapros[1]=0x70;
            zapros[2]=chtoZaFrukt;
            byte cheksum = getCRC(zapros);
            zapros[3]=cheksum;
            Zapros = zapros;

        }

        // A write chooses the frame by id: -10 sends UTF-8 text with function 0x66, -20 sends a
        // bare 0x67 frame, and any other id sends 0x71, the id and the text.
        if (funkciya == "Запись") {

           if(chtoZaFrukt==(byte)-10) {
               // The text is encoded as UTF-8, so non-ASCII characters take more than one byte and
               // the frame grows to match. The frame is address, 0x66, text, checksum.
               byte[] part=nazapis.getBytes(UTF8_CHARSET);
               byte[] zapros=new byte[part.length+3];
               zapros[0]=adres_ustroistva;
               zapros[1]=0x66;
               for(int i=0;i<part.length;i++)
               {
                   zapros[i+2]=part[i];

               }
               byte cheksum=getCRC(zapros);
               zapros[part.length+2]=cheksum;
               Zapros=zapros;
           }
           else

           if(chtoZaFrukt==(byte)-20) {

               // Three bytes: address, 0x67 and the checksum. nazapis is not read.
               byte[] zapros = new byte[3];
               zapros[0]=adres_ustroistva;
               zapros[1]=0x67;
               byte cheksum=getCRC(zapros);
               zapros[2]=cheksum;
               Zapros=zapros;
           }
           else
           {
            // Frame of text length plus 4: address, 0x71, id, text and checksum.
            byte[] part=nazapis.getBytes(UTF8_CHARSET);

            byte[] zapros = new byte[part.length+4];
            zapros[0]=adres_ustroistva;
            zapros[1]=0x71;
            zapros[2]=chtoZaFrukt;
            for(int i=0;i<part.length;i++)
            {
                zapros[i+3]=part[i];

            }
            byte cheksum=getCRC(zapros);
            zapros[part.length+3]=cheksum;
            Zapros=zapros;
           }
        }
    // When funkciya matches neither branch, this returns Zapros as an earlier call left it, which
    // may be null.
    return Zapros;
    }
    //*************************************************************************************************************
    public String[] OtvetString(byte[] bufer, String funkciya,int chtoZaFrukt)
    {
        // Slot 0 holds the text and slot 1 the status. Both stay null when funkciya is not
        // "Чтение".
        String[] otvetik = new String[2];
    //***********************************проверка ответа при чтении**********************************
    int start=6;
    // chtoZaFrukt is an int and (byte)25 is just 25, so id 25 starts the text one byte earlier.
    if(chtoZaFrukt==(byte)25)
    {
           start=5;
    }
    if(funkciya=="Чтение") {

            try {
                // Takes bufer.length - start bytes beginning at index start - 1, ending just
                // before the final byte. For a 10-byte reply with start 6, that is bytes 5..8. A
                // reply shorter than start gives a negative size, which lands in the catch.
                byte[] otvet = new byte[bufer.length - start];
                for (int i = 0; i < bufer.length - start; i++) {
                    otvet[i] = bufer[start - 1 + i];
                }

                // Both branches decode the bytes as UTF-8 in the same way.
                if(otvet.length<3)
                {
                    otvetik[0] = "";
                    otvetik[0] = new String(otvet, UTF8_CHARSET);

                }
                else {
                    String str = new String(otvet, UTF8_CHARSET);
                    otvetik[0] = str;
                }

                otvetik[1] = "Нет ошибок";
            } catch (Exception e) {
                // Any failure reports an empty text with the status "Ошибка".
                otvetik[0] = ""; otvetik[1] = "Ошибка";
            }
        }

        return otvetik;

    }




    public byte[] ZaprosUpdate(String Oblastb, String funkciya, byte adres_ustroistva, int dannie_kolvo, byte[] nazapis) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        //*****************zapros obnovleniya *******************

        byte[] zapros = new byte[nazapis.length+7];
        // Frame layout: address, 0x72, the 32-bit dannie_kolvo in little-endian at 2..5, the
        // nazapis bytes, and the checksum. The total length is nazapis.length + 7.
        zapros[0]=adres_ustroistva;
        zapros[1]=0x72;
        ByteBuffer dbuf = ByteBuffer.allocate(4);
        dbuf.putInt(dannie_kolvo);
        dbuf.position(0);
        byte[] part = dbuf.array();
        // part is big-endian, so reversing it gives little-endian: 0x00012345 becomes 45 23 01 00.
        zapros[2] = part[3];
        zapros[3] = part[2];
        zapros[4] = part[1];
        zapros[5] = part[0];
        for (int i=0; i<nazapis.length;i++)
        {
            zapros[i+6]=nazapis[i];
        }
        // The checksum covers everything up to the last payload byte.
        byte cheksum=getCRC(zapros);
        zapros[nazapis.length+6]=cheksum;
        Zapros=zapros;

        return zapros;
    }
    //****************************проверка ответа при обновлении*************************************************
    public String[] OtvetModbas(byte[] bufer, byte adres_ustroistva){
        // The result goes in slot 0 and the status in slot 1.
        String[] otvetik    = new String[1000];
        int[] otvet_dannie_U16  = new int[1000];

        try{

            byte crc=getCRC(bufer);

                    // Same address and checksum test as the other replies. A failure leaves "" in
                    // slot 0.
                    if (bufer[0] == adres_ustroistva && bufer[bufer.length - 1] == crc) {//сравниваем ответ с эталоном

                            // Byte 2 is widened as signed, so 0xFF gives "-1" and 0x05 gives "5".
                            otvet_dannie_U16[0] = (bufer[2] );
                            otvetik[0] = Integer.toString(otvet_dannie_U16[0]);

                            otvetik[1] = "Нет ошибок";
                    }else{otvetik[0] = ""; otvetik[1] = "Ошибка CRC";} // если ошибочный CRC

        }  catch(Exception e) {otvetik[1] = "Ошибка";
        }
        return otvetik;
    }


    //***************************************************recep MQTT **************************************************************************************
     public byte[] ZaprosMqtt(String Oblastb, String funkciya, byte adres_ustroistva, int dannie_kolvo, byte[] nazapis) throws UnsupportedEncodingException, NoSuchAlgorithmException {
       // Frame layout: address, 0x73, a one-byte sub-code parsed from funkciya, a 16-bit count in
       // little-endian at 3..4, the payload from byte 5, and the checksum. The total length is
       // nazapis.length + 6.
       byte[] zapros = new byte[nazapis.length+6];
       zapros[0]=adres_ustroistva;
       zapros[1]=0x73;
       // funkciya must be decimal text, or Integer.valueOf throws NumberFormatException. Only the
       // low 8 bits are sent, so "258" becomes 2.
       zapros[2]=(byte) (Integer.valueOf(funkciya) & 0xff);
       // The count is little-endian: 0x0102 gives byte 3 = 0x02 and byte 4 = 0x01.
       zapros[4]=(byte)((dannie_kolvo) >> 8 & 0xFFFF);
       zapros[3]=(byte)((dannie_kolvo) & 0xFF);
         for (int i=0; i<nazapis.length;i++)
         {
             zapros[i+5]=nazapis[i];
         }
         // The checksum covers the header and payload, written after the last payload byte.
         byte cheksum=getCRC(zapros);
         zapros[nazapis.length+5]=cheksum;
         Zapros=zapros;

         return zapros;
     }

}
