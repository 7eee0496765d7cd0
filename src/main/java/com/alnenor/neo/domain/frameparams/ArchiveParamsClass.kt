/*
 * Builds a new ordered list of ModbusModel read descriptors on each call, from two inputs: a
 * firmware version string and the isPolzovatel flag. A fixed block of entries is always added
 * first. Later entries are appended only when the parsed version exceeds one of four integer
 * thresholds, and many of those also need isPolzovatel to be false. Two entries in the fixed block
 * depend on that flag alone. No state is kept between calls: the version is parsed once into a
 * local, and the list comes back in the exact order of its add calls.
 */
package com.alnenor.neo.domain.frameparams

import com.alnenor.neo.domain.model.ModbusModel

/**
 * Has no fields, so an instance carries no state, and any instance gives the same list for the
 * same arguments. It only groups the list builder.
 */
class ArchiveParamsClass {
    /**
     * Creates a new ArrayList, parses fwVers once, then calls add once per entry in source order.
     * Every ModbusModel here gets sixteen positional arguments, always including the label
     * "Чтение", the constant 1 and three nulls, and its trailing four lists hold one element per
     * name. "HOLDING" entries use numbers in the 40000s, "INPUT" entries the 30000s, and "STRING"
     * entries small numbers. The float, double, Int32 and UInt32 entries pass "BA DC", while Int16
     * and String entries pass an empty string. With fwVers "abc" the result has 51 entries when
     * isPolzovatel is false and 49 when true.
     */
    fun createArchiveList(fwVers: String, isPolzovatel: Boolean): List<ModbusModel> {
        // A new list is made per call, so results of separate calls never share storage. Its order
        // is the add order below, which fixes where each conditional entry lands relative to its
        // neighbours.
        val archivList: MutableList<ModbusModel> = ArrayList()
        // stays -1 when the firmware version is not a number
        var FW_VERS_INT = -1
        // The version is compared as a plain Int. "65550" becomes 65550, but "1.2", " 65550" with
        // a leading space, or a number past Int range makes toInt throw. Because -1 is below all
        // four thresholds used later, such input yields only the ungated entries.
        try {
            // The catch swallows any exception from the conversion, so a bad version string never
            // propagates out of this method. It only shortens the result to the fixed block.
            FW_VERS_INT = fwVers.toInt()
        } catch (e: Exception) {
        }

        //Чтение
        archivList.add(ModbusModel(
            listOf("ic"),
            "STRING",
            "Чтение",
            1,
            22,
            "String",
            1,
            "",
            listOf(1),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("pi"),
            "INPUT",
            "Чтение",
            1,
            30095,
            "Int32",
            3,
            "BA DC",
            listOf(2),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("cp","ck","cdt","cut","dtl","utl"),
            "HOLDING",
            "Чтение",
            1,
            40000,
            "float",
            6,
            "BA DC",
            listOf(3,4,5,6,7,8),
            null,
            null,
            null,
            listOf("","","","","",""),
            listOf(1,1,1,1,1,1),
            listOf(100.0,0.9,-30.0,-30.0,-30.0,-30.0),
            listOf(157.0,1.1,60.0,60.0,60.0,60.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("cv"),
            "HOLDING",
            "Чтение",
            1,
            40018,
            "float",
            1,
            "BA DC",
            listOf(9),
            null,
            null,
            null,
            listOf(""),
            listOf(1),
            listOf(0.0),
            listOf(400.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("amag", "adt","aut","lo","lr"),
            "HOLDING",
            "Чтение",
            1,
            40020,
            "Int16",
            5,
            "",
            listOf(10,11,12,13,14),
            null,
            null,
            null,
            listOf("","","","",""),
            listOf(-1,-1,-1,-1,-1),
            listOf(-1.0,-1.0,-1.0,-1.0,-1.0),
            listOf(-1.0,-1.0,-1.0,-1.0,-1.0),
        ))
        //Чтение
        archivList.add(ModbusModel(
            listOf("ch","cd"),
            "HOLDING",
            "Чтение",
            1,
            40016,
            "Int16",
            2,
            "",
            listOf(15,16),
            null,
            null,
            null,
            listOf("",""),
            listOf(0,0),
            listOf(0.0,1.0),
            listOf(23.0,31.0)
        ))


        //Чтение
        archivList.add(ModbusModel(
            listOf("ptm"),
            "HOLDING",
            "Чтение",
            1,
            40039,
            "Int16",
            1,
            "",
            listOf(17),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        if(!isPolzovatel) {
            // Added only when isPolzovatel is false, as the eighth entry. When it is skipped,
            // every later entry moves up one position in the returned list.
            archivList.add(
                ModbusModel(
                    listOf("s"),
                    "STRING",
                    "Чтение",
                    1,
                    19,
                    "String",
                    1,
                    "",
                    listOf(18),
                    null,
                    null, null,
                    listOf(""),
                    listOf(-1),
                    listOf(-1.0),
                    listOf(-1.0)
                )
            )
        }

        //Чтение
        archivList.add(ModbusModel(
            listOf("shvw"),
            "HOLDING",
            "Чтение",
            1,
            40044,
            "Int16",
            1,
            "",
            listOf(19),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        if(!isPolzovatel) {
            // The second of the two flag-dependent entries in the fixed block, also skipped when
            // isPolzovatel is true. Unlike most neighbours, it passes non-default values in its
            // last three lists (0 and 0, 0.0 and -30.0, 12.0 and 0.0) instead of -1 and -1.0.
            archivList.add(
                ModbusModel(
                    listOf("ml", "mt"),
                    "HOLDING",
                    "Чтение",
                    1,
                    40045,
                    "Int16",
                    2,
                    "",
                    listOf(20, 21),
                    null,
                    null,
                    null,
                    listOf("", ""),
                    listOf(0, 0),
                    listOf(0.0, -30.0),
                    listOf(12.0, 0.0)
                )
            )
        }

        //Чтение
        archivList.add(ModbusModel(
            listOf("dt"),
            "INPUT",
            "Чтение",
            1,
            30135,
            "Int16",
            1,
            "",
            listOf(22),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("dn"),
            "INPUT",
            "Чтение",
            1,
            30136,
            "UInt32",
            1,
            "BA DC",
            listOf(23),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("potreb"),
            "STRING",
            "Чтение",
            1,
            12,
            "String",
            1,
            "",
            listOf(24),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("address"),
            "STRING",
            "Чтение",
            1,
            17,
            "String",
            1,
            "",
            listOf(25),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("t", "p","k"),
            "INPUT",
            "Чтение",
            1,
            30150,
            "float",
            3,
            "BA DC",
            listOf(26,27,28),
            null,
            null,
            null,
            listOf("","",""),
            listOf(-1,-1,-1),
            listOf(-1.0,-1.0,-1.0),
            listOf(-1.0,-1.0,-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("svs","sves"),
            "INPUT",
            "Чтение",
            1,
            30764,
            "double",
            2,
            "BA DC",
            listOf(29,30),
            null,
            null,
            null,
            listOf("",""),
            listOf(-1,-1),
            listOf(-1.0,-1.0),
            listOf(-1.0,-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("ev"),
            "INPUT",
            "Чтение",
            1,
            30160,
            "Int32",
            1,
            "BA DC",
            listOf(31),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("ctdt"),
            "INPUT",
            "Чтение",
            1,
            30040,
            "Int16",
            6,
            "",
            listOf(32),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("vb"),
            "INPUT",
            "Чтение",
            1,
            30070,
            "float",
            1,
            "BA DC",
            listOf(33),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("vr"),
            "INPUT",
            "Чтение",
            1,
            30082,
            "float",
            1,
            "BA DC",
            listOf(34),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("vp"),
            "INPUT",
            "Чтение",
            1,
            30068,
            "float",
            1,
            "BA DC",
            listOf(36),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("tp"),
            "INPUT",
            "Чтение",
            1,
            30062,
            "float",
            1,
            "BA DC",
            listOf(37),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("tnb", "tb","tt"),
            "INPUT",
            "Чтение",
            1,
            30125,
            "Int32",
            3,
            "BA DC",
            listOf(38,39,40),
            null,
            null,
            null,
            listOf("","",""),
            listOf(-1,-1,-1),
            listOf(-1.0,-1.0,-1.0),
            listOf(-1.0,-1.0,-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("tl"),
            "INPUT",
            "Чтение",
            1,
            30123,
            "float",
            1,
            "BA DC",
            listOf(41),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))


        //Чтение
        archivList.add(ModbusModel(
            listOf("gsc","tdnb","tgnb","tbnb","gse","gso","td","tg"),
            "INPUT",
            "Чтение",
            1,
            30107,
            "Int32",
            8,
            "BA DC",
            listOf(42,43,44,45,46,47,48,49),
            null,
            null,
            null,
            listOf("","","","","","","",""),
            listOf(-1,-1,-1,-1,-1,-1,-1,-1),
            listOf(-1.0,-1.0,-1.0,-1.0,-1.0,-1.0,-1.0,-1.0),
            listOf(-1.0,-1.0,-1.0,-1.0,-1.0,-1.0,-1.0,-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("tbs","tbsnb"),
            "INPUT",
            "Чтение",
            1,
            30173,
            "Int32",
            2,
            "BA DC",
            listOf(50,51),
            null,
            null,
            null,
            listOf("",""),
            listOf(-1,-1),
            listOf(-1.0,-1.0),
            listOf(-1.0,-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("pn"),
            "INPUT",
            "Чтение",
            1,
            30091,
            "Int32",
            1,
            "BA DC",
            listOf(52),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("fv","fvd"),
            "INPUT",
            "Чтение",
            1,
            30050,
            "Int32",
            2,
            "BA DC",
            listOf(53,54),
            null,
            null,
            null,
            listOf("",""),
            listOf(-1,-1),
            listOf(-1.0,-1.0),
            listOf(-1.0,-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("depd"),
            "INPUT",
            "Чтение",
            1,
            30076,
            "Int32",
            1,
            "BA DC",
            listOf(55),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))


        //Чтение
        archivList.add(ModbusModel(
            listOf("dept"),
            "INPUT",
            "Чтение",
            1,
            30084,
            "Int16",
            1,
            "",
            listOf(56),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("depr"),
            "INPUT",
            "Чтение",
            1,
            30177,
            "Int16",
            1,
            "",
            listOf(58),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("im"),
            "STRING",
            "Чтение",
            1,
            18,
            "String",
            1,
            "",
            listOf(58),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("ka", "kb", "kc", "fl", "fh"),
            "HOLDING",
            "Чтение",
            1,
            40025,
            "float",
            5,
            "BA DC",
            listOf(3, 4, 5, 6, 7),
            null,
            null,
            null,
            listOf("", "", "", "", ""),
            listOf(-1, -1, -1, -1, -1),
            listOf(-1.0, -1.0, -1.0, -1.0, -1.0),
            listOf(-1.0, -1.0, -1.0, -1.0, -1.0)
        ))


        //Чтение
        archivList.add(ModbusModel(
            listOf("mbc","tbe","tdp","tba","rf", "tobs"),
            "HOLDING",
            "Чтение",
            1,
            40063,
            "float",
            6,
            "BA DC",
            listOf(3,4,5,6,7,7),
            null,
            null,
            null,
            listOf("","","","","",""),
            listOf(-1,-1,-1,-1,-1,-1),
            listOf(-1.0,-1.0,-1.0,-1.0,-1.0,-1.0),
            listOf(-1.0,-1.0,-1.0,-1.0,-1.0,-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("cr"),
            "HOLDING",
            "Чтение",
            1,
            40042,
            "float",
            1,
            "BA DC",
            listOf(3),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("msc"),
            "HOLDING",
            "Чтение",
            1,
            40062,
            "Int16",
            1,
            "",
            listOf(3),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("tio"),
            "HOLDING",
            "Чтение",
            1,
            40047,
            "float",
            1,
            "BA DC",
            listOf(3),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("sttl"),
            "INPUT",
            "Чтение",
            1,
            30196,
            "float",
            1,
            "BA DC",
            listOf(24),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("pc"),
            "STRING",
            "Чтение",
            1,
            15,
            "String",
            1,
            "",
            listOf(58),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("us"),
            "STRING",
            "Чтение",
            1,
            26,
            "String",
            1,
            "",
            listOf(58),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("lics"),
            "INPUT",
            "Чтение",
            1,
            30060,
            "Int16",
            1,
            "",
            listOf(3),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("smrc"),
            "INPUT",
            "Чтение",
            1,
            30093,
            "Int32",
            3,
            "BA DC",
            listOf(2),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("evm"),
            "INPUT",
            "Чтение",
            1,
            30072,
            "Int32",
            1,
            "BA DC",
            listOf(31),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))
        //Чтение
        archivList.add(ModbusModel(
            listOf("b"),
            "STRING",
            "Чтение",
            1,
            23,
            "String",
            1,
            "",
            listOf(58),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))
        //Чтение
        archivList.add(ModbusModel(
            listOf("o"),
            "STRING",
            "Чтение",
            1,
            24,
            "String",
            1,
            "",
            listOf(58),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("sl"),
            "INPUT",
            "Чтение",
            1,
            30049,
            "Int16",
            1,
            "",
            listOf(3),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("sprc"),
            "INPUT",
            "Чтение",
            1,
            30149,
            "Int16",
            1,
            "",
            listOf(3),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("svw"),
            "INPUT",
            "Чтение",
            1,
            30169,
            "double",
            1,
            "BA DC",
            listOf(4),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))
        //Чтение
        archivList.add(ModbusModel(
            listOf("fs"),
            "HOLDING",
            "Чтение",
            1,
            40037,
            "float",
            1,
            "BA DC",
            listOf(6),
            null,
            null,
            null,
            listOf(""),
            listOf(1),
            listOf(0.0),
            listOf(400.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("efm"),
            "HOLDING",
            "Чтение",
            1,
            40058,
            "Int16",
            1,
            "",
            listOf(11),
            null,
            null,
            null,
            listOf(""),
            listOf(-1),
            listOf(-1.0),
            listOf(-1.0)
        ))

        //Чтение
        archivList.add(ModbusModel(
            listOf("vs", "ves"),
            "INPUT",
            "Чтение",
            1,
            30212,
            "double",
            2,
            "BA DC",
            listOf(29,30),
            null,
            null,
            null,
            listOf("",""),
            listOf(-1,-1),
            listOf(-1.0,-1.0),
            listOf(-1.0,-1.0)
        ))



        // This is the highest threshold in the method, yet it is checked first and outside the
        // 65544 block. So when it holds, lgss lands before lgfs in the list. Both parts must hold.
        // fwVers "65560" with isPolzovatel false adds it, but "65559" does not, since the test is
        // strictly greater. isPolzovatel true never adds it, whatever the version.
        if (FW_VERS_INT > 65559 && !isPolzovatel)
        {
            // When present, it sits directly after vs/ves, the last fixed-block entry. As a single
            // Int16 it passes an empty string where the wider types pass "BA DC".
            archivList.add(ModbusModel(
                listOf("lgss"),
                "HOLDING",
                "Чтение",
                1,
                40130,
                "Int16",
                1,
                "",
                listOf(7),
                null,
                null,
                null,
                listOf(""),
                listOf(-1),
                listOf(-1.0),
                listOf(-1.0)
            ))
        }

        // This outer gate covers every remaining entry. A version of 65544 or below, or a failed
        // parse, skips everything from here to the return, including both nested gates. Their
        // thresholds, 65547 and 65552, are higher and only narrow this one. Inside, six entries
        // depend on the version alone and the rest also need isPolzovatel false. Example: fwVers
        // "65545" with isPolzovatel true adds mg, ufc, pam, the fp1 group, the fp5 group and hv,
        // giving 49 + 6 = 55 entries.
        if (FW_VERS_INT > 65544)
        {
            // Each flag-dependent entry in this block has its own if rather than sharing one.
            // Reordering these blocks moves list positions but does not change which entries
            // appear.
            if(!isPolzovatel){
               // Three Int16 names share one descriptor. It is the first entry of this block when
               // isPolzovatel is false; with the flag true the block starts at mg instead.
               archivList.add(ModbusModel(
                    listOf("lgfs", "sesn", "sesm"),
                    "HOLDING",
                    "Чтение",
                    1,
                    40075,
                    "Int16",
                    3,
                    "",
                    listOf(3,4,5),
                    null,
                    null,
                    null,
                    listOf("", "", ""),
                    listOf(-1, -1, -1),
                    listOf(-1.0, -1.0, -1.0),
                    listOf(-1.0, -1.0, -1.0)
                ))
            }

           // Needs both the outer version test and isPolzovatel false. With fwVers "65545" and the
           // flag false, it is the second entry of this block.
           if(!isPolzovatel){
               archivList.add(ModbusModel(
                   listOf("f2g"),
                   "HOLDING",
                   "Чтение",
                   1,
                   40127,
                   "Int16",
                   1,
                   "",
                   listOf(12),
                   null,
                   null,
                   null,
                   listOf(""),
                   listOf(-1),
                   listOf(-1.0),
                   listOf(-1.0)
               ))
            }

            // Same conditions as the two entries above. When all three are skipped, mg directly
            // follows lgss or the fixed block.
            if(!isPolzovatel){
                // As a STRING entry it uses a small number, 64, where register entries carry
                // 30000- or 40000-range numbers. It passes an empty string in the "BA DC" slot.
                archivList.add(ModbusModel(
                        listOf("mqh"),
                        "STRING",
                        "Чтение",
                        1,
                        64,
                        "String",
                        1,
                        "",
                        listOf(7),
                        null,
                        null,
                        null,
                        listOf(""),
                        listOf(-1),
                        listOf(-1.0),
                        listOf(-1.0)
                ))
            }

            // From here through hv, six entries need only the version test. So with isPolzovatel
            // true and a version above 65544, these six are this block's only additions, and
            // higher versions add at most vt.
            archivList.add(ModbusModel(
                listOf("mg"),
                "HOLDING",
                "Чтение",
                1,
                40078,
                "Int16",
                1,
                "",
                listOf(18),
                null,
                null,
                null,
                listOf(""),
                listOf(-1),
                listOf(-1.0),
                listOf(-1.0)
            ))

            // Unconditional within the version block. It always follows mg directly, because
            // nothing between them is gated by the flag.
            archivList.add(ModbusModel(
                listOf("ufc"),
                "HOLDING",
                "Чтение",
                1,
                40079,
                "Int16",
                1,
                "",
                listOf(2),
                null,
                null,
                null,
                listOf(""),
                listOf(-1),
                listOf(-1.0),
                listOf(-1.0)
            ))
            // pam and hv are the only entries whose ninth argument is listOf(-1); every other
            // entry passes positive numbers there.
            archivList.add(ModbusModel(
                    listOf("pam"),
                    "HOLDING",
                    "Чтение",
                    1,
                    40108,
                    "Int16",
                    1,
                    "",
                    listOf(-1),
                    null,
                    null,
                    null,
                    listOf(""),
                    listOf(-1),
                    listOf(-1.0),
                    listOf(-1.0)
            ))

            // Eight float names share one descriptor, with "BA DC" like the other float entries.
            // Its ninth-argument list restarts at 1 rather than continuing the fixed block's
            // numbering, and the fp5 group below does the same.
            archivList.add(ModbusModel(
                listOf("fp1","fc1", "fp2","fc2", "fp3","fc3","fp4","fc4"),
                "HOLDING",
                "Чтение",
                1,
                40080,
                "float",
                8,
                "BA DC",
                listOf(1,2,3,4,5,6,7,8),
                null,
                null,
                null,
                listOf("","","","","","","",""),
                listOf(-1,-1,-1,-1,-1,-1,-1,-1),
                listOf(-1.0,-1.0,-1.0,-1.0,-1.0,-1.0,-1.0,-1.0),
                listOf(-1.0,-1.0,-1.0,-1.0,-1.0,-1.0,-1.0,-1.0)
            ))



            // Carries the fp/fc pairs 5 to 7 in a second descriptor at 40096, again numbered 1 to
            // 6. Together with the group above, it covers seven fp/fc pairs.
            archivList.add(ModbusModel(
                listOf("fp5","fc5", "fp6","fc6","fp7","fc7"),
                "HOLDING",
                "Чтение",
                1,
                40096,
                "float",
                6,
                "BA DC",
                listOf(1,2,3,4,5,6),
                null,
                null,
                null,
                listOf("","","","","",""),
                listOf(-1,-1,-1,-1,-1,-1),
                listOf(-1.0,-1.0,-1.0,-1.0,-1.0,-1.0),
                listOf(-1.0,-1.0,-1.0,-1.0,-1.0,-1.0)
            ))

            // The last entry that needs only the outer version test. Like pam, its ninth argument
            // is listOf(-1), and it is the only INPUT entry inside the version blocks.
            archivList.add(ModbusModel(
                listOf("hv"),
                "INPUT",
                "Чтение",
                1,
                30220,
                "Int16",
                1,
                "",
                listOf(-1),
                null,
                null,
                null,
                listOf(""),
                listOf(-1),
                listOf(-1.0),
                listOf(-1.0)
            ))

            // This nested gate needs the version above 65547 as well as above 65544. So "65546"
            // and "65547" skip it, while "65548" enters. Every entry inside also needs
            // isPolzovatel false, so with the flag true this block adds nothing at any version.
            // Example: "65550" with the flag false adds four entries here, for 51 + 9 + 4 = 64 in
            // total.
            if(FW_VERS_INT>65547) {
               // Checked separately for each of the four entries in this gate, so all four appear
               // together or not at all.
               if(!isPolzovatel){
                   // Five Int16 names share one descriptor at 40122. Its ninth-argument list is
                   // 13, 14, 18, 19, 20, skipping 15 to 17, which the three STRING entries below
                   // use.
                   archivList.add(ModbusModel(
                       listOf("mqtls", "mqat", "mqsrvsz", "mqcltsz", "mqprksz"),
                       "HOLDING",
                       "Чтение",
                       1,
                       40122,
                       "Int16",
                       5,
                       "",
                       listOf(13, 14, 18, 19, 20),
                       null,
                       null,
                       null,
                       listOf("", "", "", "", ""),
                       listOf(-1, -1, -1, -1, -1),
                       listOf(-1.0, -1.0, -1.0, -1.0, -1.0),
                       listOf(-1.0, -1.0, -1.0, -1.0, -1.0)
                   ))
               }

                if(!isPolzovatel){
                    // A STRING entry numbered 65, using ninth-argument value 15 left open by the
                    // group above.
                    archivList.add(ModbusModel(
                        listOf("mqcid"),
                        "STRING",
                        "Чтение",
                        1,
                        65,
                        "String",
                        1,
                        "",
                        listOf(15),
                        null,
                        null,
                        null,
                        listOf(""),
                        listOf(-1),
                        listOf(-1.0),
                        listOf(-1.0)
                    ))
                }

               if(!isPolzovatel){
                   // A STRING entry numbered 66, using value 16, between mqcid and mqpwd.
                   archivList.add(ModbusModel(
                       listOf("mqusr"),
                       "STRING",
                       "Чтение",
                       1,
                       66,
                       "String",
                       1,
                       "",
                       listOf(16),
                       null,
                       null,
                       null,
                       listOf(""),
                       listOf(-1),
                       listOf(-1.0),
                       listOf(-1.0)
                   ))
               }

                if(!isPolzovatel){
                    // A STRING entry numbered 67, using value 17. It is the last entry of the
                    // 65547 gate, so with the flag false it directly precedes gce when the version
                    // also passes 65552.
                    archivList.add(ModbusModel(
                        listOf("mqpwd"),
                        "STRING",
                        "Чтение",
                        1,
                        67,
                        "String",
                        1,
                        "",
                        listOf(17),
                        null,
                        null,
                        null,
                        listOf(""),
                        listOf(-1),
                        listOf(-1.0),
                        listOf(-1.0)
                    ))
                }
            }

            // The second nested gate sits inside the 65544 block and after the 65547 one, so its
            // entries always follow the mq group. Any version above 65552 also passes 65547 and
            // 65544, so reaching here means both of those blocks ran too. Example: fwVers "65553"
            // with isPolzovatel false adds gce, gch and vt, for 51 + 9 + 4 + 3 = 67 entries.
            // "65560" also adds lgss, for 68.
            if(FW_VERS_INT>65552){

                if(!isPolzovatel){
                    // A flag-gated Int16 at 40128. With isPolzovatel true, it and gch are skipped
                    // and only vt is added here.
                    archivList.add(ModbusModel(
                        listOf("gce"),
                        "HOLDING",
                        "Чтение",
                        1,
                        40128,
                        "Int16",
                        1,
                        "",
                        listOf(18),
                        null,
                        null,
                        null,
                        listOf(""),
                        listOf(-1),
                        listOf(-1.0),
                        listOf(-1.0)
                    ))
                }

                if( !isPolzovatel){
                    // A STRING entry numbered 71. Its ninth-argument value 19 follows gce's 18.
                    archivList.add(ModbusModel(
                        listOf("gch"),
                        "STRING",
                        "Чтение",
                        1,
                        71,
                        "String",
                        1,
                        "",
                        listOf(19),
                        null,
                        null,
                        null,
                        listOf(""),
                        listOf(-1),
                        listOf(-1.0),
                        listOf(-1.0)
                    ))
                }


                // The only entry under the 65552 gate that ignores isPolzovatel, so it is always
                // the last entry whenever the version exceeds 65552. For example, isPolzovatel
                // true with "65560" gives 49 + 6 + 1 = 56 entries.
                archivList.add(ModbusModel(
                    listOf("vt"),
                    "HOLDING",
                    "Чтение",
                    1,
                    40060,
                    "Int16",
                    1,
                    "",
                    listOf(8),
                    null,
                    null,
                    null,
                    listOf(""),
                    listOf(-1),
                    listOf(-1.0),
                    listOf(-1.0)
                ))
            }

        }

        // Returns the filled list itself. Its size runs from 49 (flag true and version at most
        // 65544, or unparsable) to 68 (flag false and version above 65559). The 19 optional
        // entries are 2 that depend on the flag alone, 7 that depend on the version alone, and 10
        // that need both.
        return archivList
    }


}
