/*
 * Holds fixed integer identifiers as public static final int constants, grouped into nested
 * classes by kind, with no methods and no state that changes at run time. Every constant in one
 * nested class shares the same upper 16 bits, and no two nested classes share an upper half, so
 * value >>> 16 shows which class a value came from: 0x7f0800d6 >>> 16 is 0x7f08, which belongs to
 * ViewIds. Each initializer is a constant expression, so javac copies the number into every class
 * that reads it. After changing a value here, recompile all users, or they keep the old number.
 * Every value starts with 0x7f, so the sign bit is clear and every constant is a positive int, and
 * signed int order matches hex order.
 */
package com.daldeto.resources;

// Resource identifiers, each named after its value.
public final class ResourceIds {

	/**
	 * Groups 43 constants whose values run without a gap from 0x7f030000 to 0x7f03002a, declared
	 * in ascending order, so declaration order and value order agree and the low 16 bits go from 0
	 * to 42. The run stays gapless only if the next entry after layout_7f03002a takes 0x7f03002b,
	 * with its name following the same pattern. Every value starts with 0x7f03, so value >>> 16
	 * gives 0x7f03 for any of them.
	 */
	public static final class LayoutIds {
		/**
		 * Worked value: 0x7f030000 is 127 times 16777216 plus 3 times 65536. That is 2130706432
		 * plus 196608, giving 2130903040, the decimal form a debugger or log shows for this int.
		 */
		public static final int layout_7f030000 = 0x7f030000;
		public static final int layout_7f030001 = 0x7f030001;
		public static final int layout_7f030002 = 0x7f030002;
		public static final int layout_7f030003 = 0x7f030003;
		public static final int layout_7f030004 = 0x7f030004;
		public static final int layout_7f030005 = 0x7f030005;
		public static final int layout_7f030006 = 0x7f030006;
		public static final int layout_7f030007 = 0x7f030007;
		public static final int layout_7f030008 = 0x7f030008;
		public static final int layout_7f030009 = 0x7f030009;
		public static final int layout_7f03000a = 0x7f03000a;
		public static final int layout_7f03000b = 0x7f03000b;
		public static final int layout_7f03000c = 0x7f03000c;
		public static final int layout_7f03000d = 0x7f03000d;
		public static final int layout_7f03000e = 0x7f03000e;
		public static final int layout_7f03000f = 0x7f03000f;
		public static final int layout_7f030010 = 0x7f030010;
		public static final int layout_7f030011 = 0x7f030011;
		public static final int layout_7f030012 = 0x7f030012;
		public static final int layout_7f030013 = 0x7f030013;
		public static final int layout_7f030014 = 0x7f030014;
		public static final int layout_7f030015 = 0x7f030015;
		public static final int layout_7f030016 = 0x7f030016;
		public static final int layout_7f030017 = 0x7f030017;
		public static final int layout_7f030018 = 0x7f030018;
		public static final int layout_7f030019 = 0x7f030019;
		public static final int layout_7f03001a = 0x7f03001a;
		public static final int layout_7f03001b = 0x7f03001b;
		public static final int layout_7f03001c = 0x7f03001c;
		public static final int layout_7f03001d = 0x7f03001d;
		public static final int layout_7f03001e = 0x7f03001e;
		public static final int layout_7f03001f = 0x7f03001f;
		public static final int layout_7f030020 = 0x7f030020;
		public static final int layout_7f030021 = 0x7f030021;
		public static final int layout_7f030022 = 0x7f030022;
		public static final int layout_7f030023 = 0x7f030023;
		public static final int layout_7f030024 = 0x7f030024;
		public static final int layout_7f030025 = 0x7f030025;
		public static final int layout_7f030026 = 0x7f030026;
		public static final int layout_7f030027 = 0x7f030027;
		public static final int layout_7f030028 = 0x7f030028;
		public static final int layout_7f030029 = 0x7f030029;
		/**
		 * Highest layout value: 0x7f03002a is 2130903040 plus 42, so 2130903082 in decimal.
		 * Subtracting the first layout value leaves 42, the position of this constant in the
		 * ascending run when counting from zero.
		 */
		public static final int layout_7f03002a = 0x7f03002a;
	}

	/**
	 * Groups 17 constants that cover every value from 0x7f090000 to 0x7f090010 once each. The
	 * declarations are not in value order, so a field's position says nothing about its number.
	 * Because each value appears only once, all of them can serve together as case labels in one
	 * switch. A repeated value would make javac reject such a switch as having a duplicate case
	 * label.
	 */
	public static final class MenuIds {

		/**
		 * Lowest menu value: 0x7f090000 is 127 times 16777216 plus 9 times 65536, giving
		 * 2131296256 in decimal.
		 */
		public static final int menu_7f090000 = 0x7f090000;
		public static final int menu_7f090001 = 0x7f090001;
		/**
		 * Declared right after menu_7f090001, yet it holds 0x7f09000d, twelve above it, and the
		 * next line drops back to 0x7f09000c. When adding or checking entries, compare the hex
		 * values, not neighbouring lines.
		 */
		public static final int menu_7f09000d = 0x7f09000d;
		public static final int menu_7f09000c = 0x7f09000c;
		public static final int menu_7f090003 = 0x7f090003;
		/**
		 * Holds 0x7f090002 but comes after 0x7f090003, another case where the order of declaration
		 * runs against the numbers. In decimal it is 2131296256 plus 2, giving 2131296258.
		 */
		public static final int menu_7f090002 = 0x7f090002;
		public static final int menu_7f090005 = 0x7f090005;
		public static final int menu_7f090006 = 0x7f090006;
		public static final int menu_7f090004 = 0x7f090004;
		public static final int menu_7f09000a = 0x7f09000a;
		public static final int menu_7f090009 = 0x7f090009;
		public static final int menu_7f09000e = 0x7f09000e;
		/**
		 * Highest menu value: 0x7f090010 is 2131296256 plus 16, giving 2131296272, so the low 16
		 * bits in this class span 0 to 16.
		 */
		public static final int menu_7f090010 = 0x7f090010;
		public static final int menu_7f09000f = 0x7f09000f;
		public static final int menu_7f090008 = 0x7f090008;
		public static final int menu_7f090007 = 0x7f090007;
		public static final int menu_7f09000b = 0x7f09000b;
	}

	/**
	 * Largest group: 252 constants whose values lie between 0x7f080000 and 0x7f0800fb, declared in
	 * no numeric order. The names follow the hex pattern except for one field, doView, so code
	 * that builds or searches names from a value cannot assume the pattern holds for every entry
	 * here. Every value starts with 0x7f08, which sets this group apart from each other group in
	 * the file.
	 */
	public static final class ViewIds {

		/**
		 * First declared view value: 0x7f0800f6 is 0x7f080000 plus 246, that is 2131230720 plus
		 * 246, giving 2131230966 in decimal.
		 */
		public static final int view_7f0800f6 = 0x7f0800f6;
		public static final int view_7f0800ee = 0x7f0800ee;
		public static final int view_7f0800fa = 0x7f0800fa;
		public static final int view_7f0800f4 = 0x7f0800f4;
		public static final int view_7f0800f8 = 0x7f0800f8;
		public static final int view_7f0800f0 = 0x7f0800f0;
		public static final int view_7f0800f7 = 0x7f0800f7;
		public static final int view_7f0800f3 = 0x7f0800f3;
		public static final int view_7f0800f9 = 0x7f0800f9;
		/**
		 * Highest value in ViewIds: 0xfb is 251, so 0x7f0800fb is 2131230720 plus 251, which is
		 * 2131230971.
		 */
		public static final int view_7f0800fb = 0x7f0800fb;
		public static final int view_7f0800f1 = 0x7f0800f1;
		public static final int view_7f0800f5 = 0x7f0800f5;
		public static final int view_7f0800f2 = 0x7f0800f2;
		public static final int view_7f0800ef = 0x7f0800ef;
		public static final int view_7f080060 = 0x7f080060;
		public static final int view_7f080032 = 0x7f080032;
		public static final int view_7f080033 = 0x7f080033;
		public static final int view_7f08006c = 0x7f08006c;
		public static final int view_7f080024 = 0x7f080024;
		public static final int view_7f080081 = 0x7f080081;
		public static final int view_7f080014 = 0x7f080014;
		public static final int view_7f08008d = 0x7f08008d;
		public static final int view_7f08008c = 0x7f08008c;
		public static final int view_7f08001a = 0x7f08001a;
		/**
		 * Lowest value in ViewIds, with low 16 bits of zero. In decimal it is 127 times 16777216
		 * plus 8 times 65536, giving 2131230720, the base to which every other view value adds its
		 * low part.
		 */
		public static final int view_7f080000 = 0x7f080000;
		public static final int view_7f080001 = 0x7f080001;
		public static final int view_7f080021 = 0x7f080021;
		public static final int view_7f08000f = 0x7f08000f;
		public static final int view_7f080076 = 0x7f080076;
		public static final int view_7f080029 = 0x7f080029;
		public static final int view_7f080018 = 0x7f080018;
		public static final int view_7f08006a = 0x7f08006a;
		public static final int view_7f080017 = 0x7f080017;
		public static final int view_7f080016 = 0x7f080016;
		public static final int view_7f08005e = 0x7f08005e;
		public static final int view_7f08003e = 0x7f08003e;
		public static final int view_7f08003d = 0x7f08003d;
		public static final int view_7f080031 = 0x7f080031;
		public static final int view_7f0800ed = 0x7f0800ed;
		public static final int view_7f080088 = 0x7f080088;
		public static final int view_7f080083 = 0x7f080083;
		public static final int view_7f08005b = 0x7f08005b;
		public static final int view_7f080041 = 0x7f080041;
		public static final int view_7f08008f = 0x7f08008f;
		public static final int view_7f08008e = 0x7f08008e;
		public static final int view_7f08008a = 0x7f08008a;
		public static final int view_7f080089 = 0x7f080089;
		public static final int view_7f08007c = 0x7f08007c;
		public static final int view_7f080074 = 0x7f080074;
		public static final int view_7f080075 = 0x7f080075;
		public static final int view_7f080022 = 0x7f080022;
		public static final int view_7f080004 = 0x7f080004;
		public static final int view_7f08002e = 0x7f08002e;
		public static final int view_7f08002f = 0x7f08002f;
		public static final int view_7f08002d = 0x7f08002d;
		public static final int view_7f080048 = 0x7f080048;
		public static final int view_7f080066 = 0x7f080066;
		public static final int view_7f080047 = 0x7f080047;
		public static final int view_7f08007f = 0x7f08007f;
		public static final int view_7f080009 = 0x7f080009;
		public static final int view_7f080079 = 0x7f080079;
		public static final int view_7f08007a = 0x7f08007a;
		public static final int view_7f08007b = 0x7f08007b;
		public static final int view_7f08008b = 0x7f08008b;
		public static final int view_7f080006 = 0x7f080006;
		public static final int view_7f080086 = 0x7f080086;
		public static final int view_7f080027 = 0x7f080027;
		public static final int view_7f08005f = 0x7f08005f;
		public static final int view_7f08002c = 0x7f08002c;
		public static final int view_7f080069 = 0x7f080069;
		public static final int view_7f08006b = 0x7f08006b;
		public static final int view_7f080010 = 0x7f080010;
		public static final int view_7f080064 = 0x7f080064;
		public static final int view_7f080026 = 0x7f080026;
		public static final int view_7f08005a = 0x7f08005a;
		public static final int view_7f080059 = 0x7f080059;
		public static final int view_7f080030 = 0x7f080030;
		public static final int view_7f080028 = 0x7f080028;
		/**
		 * Jumps to 0x7f0800a1 between 0x7f080028 and 0x7f080007, another sign that neighbouring
		 * lines say nothing about numeric order here. 0xa1 is 161, giving 2131230881 in decimal.
		 */
		public static final int view_7f0800a1 = 0x7f0800a1;
		public static final int view_7f080007 = 0x7f080007;
		public static final int view_7f080058 = 0x7f080058;
		public static final int view_7f080057 = 0x7f080057;
		public static final int view_7f080056 = 0x7f080056;
		public static final int view_7f080067 = 0x7f080067;
		public static final int view_7f08004e = 0x7f08004e;
		public static final int view_7f08004f = 0x7f08004f;
		public static final int view_7f08004d = 0x7f08004d;
		public static final int view_7f080087 = 0x7f080087;
		public static final int view_7f080042 = 0x7f080042;
		public static final int view_7f080002 = 0x7f080002;
		public static final int view_7f080008 = 0x7f080008;
		public static final int view_7f080063 = 0x7f080063;
		public static final int view_7f08001e = 0x7f08001e;
		public static final int view_7f08001d = 0x7f08001d;
		public static final int view_7f08001f = 0x7f08001f;
		public static final int view_7f080051 = 0x7f080051;
		public static final int view_7f080011 = 0x7f080011;
		public static final int view_7f080085 = 0x7f080085;
		public static final int view_7f080084 = 0x7f080084;
		public static final int view_7f080080 = 0x7f080080;
		public static final int view_7f080077 = 0x7f080077;
		public static final int view_7f080044 = 0x7f080044;
		public static final int view_7f080068 = 0x7f080068;
		public static final int view_7f08001b = 0x7f08001b;
		public static final int view_7f08001c = 0x7f08001c;
		public static final int view_7f080019 = 0x7f080019;
		public static final int view_7f080061 = 0x7f080061;
		public static final int view_7f080020 = 0x7f080020;
		public static final int view_7f080062 = 0x7f080062;
		public static final int view_7f080038 = 0x7f080038;
		public static final int view_7f08005c = 0x7f08005c;
		public static final int view_7f08005d = 0x7f08005d;
		public static final int view_7f080034 = 0x7f080034;
		public static final int view_7f080035 = 0x7f080035;
		public static final int view_7f08000b = 0x7f08000b;
		public static final int view_7f0800b2 = 0x7f0800b2;
		public static final int view_7f0800b4 = 0x7f0800b4;
		public static final int view_7f0800b3 = 0x7f0800b3;
		public static final int view_7f0800b5 = 0x7f0800b5;
		public static final int view_7f080003 = 0x7f080003;
		public static final int view_7f08002a = 0x7f08002a;
		public static final int view_7f08002b = 0x7f08002b;
		public static final int view_7f08000c = 0x7f08000c;
		public static final int view_7f080053 = 0x7f080053;
		public static final int view_7f080054 = 0x7f080054;
		public static final int view_7f080052 = 0x7f080052;
		public static final int view_7f08003b = 0x7f08003b;
		public static final int view_7f08007d = 0x7f08007d;
		public static final int view_7f080065 = 0x7f080065;
		public static final int view_7f08003c = 0x7f08003c;
		public static final int view_7f08003a = 0x7f08003a;
		public static final int view_7f080005 = 0x7f080005;
		public static final int view_7f08003f = 0x7f08003f;
		public static final int view_7f08007e = 0x7f08007e;
		public static final int view_7f080040 = 0x7f080040;
		public static final int view_7f080025 = 0x7f080025;
		public static final int view_7f080012 = 0x7f080012;
		public static final int view_7f080037 = 0x7f080037;
		public static final int view_7f08000a = 0x7f08000a;
		public static final int view_7f08004a = 0x7f08004a;
		public static final int view_7f08000e = 0x7f08000e;
		public static final int view_7f08000d = 0x7f08000d;
		public static final int view_7f080013 = 0x7f080013;
		public static final int view_7f08004b = 0x7f08004b;
		public static final int view_7f08004c = 0x7f08004c;
		public static final int view_7f080078 = 0x7f080078;
		public static final int view_7f080015 = 0x7f080015;
		public static final int view_7f080049 = 0x7f080049;
		public static final int view_7f080082 = 0x7f080082;
		public static final int view_7f080073 = 0x7f080073;
		public static final int view_7f08006f = 0x7f08006f;
		public static final int view_7f080071 = 0x7f080071;
		public static final int view_7f08006d = 0x7f08006d;
		public static final int view_7f08006e = 0x7f08006e;
		public static final int view_7f080070 = 0x7f080070;
		public static final int view_7f080072 = 0x7f080072;
		public static final int view_7f0800a2 = 0x7f0800a2;
		public static final int view_7f080046 = 0x7f080046;
		public static final int view_7f080023 = 0x7f080023;
		public static final int view_7f080045 = 0x7f080045;
		public static final int view_7f0800a7 = 0x7f0800a7;
		public static final int view_7f0800a6 = 0x7f0800a6;
		public static final int view_7f0800a3 = 0x7f0800a3;
		public static final int view_7f0800a5 = 0x7f0800a5;
		public static final int view_7f0800ad = 0x7f0800ad;
		public static final int view_7f0800ae = 0x7f0800ae;
		public static final int view_7f0800a8 = 0x7f0800a8;
		public static final int view_7f0800b1 = 0x7f0800b1;
		public static final int view_7f0800a4 = 0x7f0800a4;
		public static final int view_7f0800ac = 0x7f0800ac;
		public static final int view_7f0800af = 0x7f0800af;
		public static final int view_7f0800a9 = 0x7f0800a9;
		public static final int view_7f0800b0 = 0x7f0800b0;
		public static final int view_7f0800aa = 0x7f0800aa;
		public static final int view_7f0800ab = 0x7f0800ab;
		public static final int view_7f0800e6 = 0x7f0800e6;
		public static final int view_7f0800b9 = 0x7f0800b9;
		public static final int view_7f0800e9 = 0x7f0800e9;
		public static final int view_7f0800b7 = 0x7f0800b7;
		public static final int view_7f0800b8 = 0x7f0800b8;
		public static final int view_7f0800e8 = 0x7f0800e8;
		public static final int view_7f0800bb = 0x7f0800bb;
		public static final int view_7f0800eb = 0x7f0800eb;
		public static final int view_7f0800c6 = 0x7f0800c6;
		public static final int view_7f0800c5 = 0x7f0800c5;
		public static final int view_7f0800c1 = 0x7f0800c1;
		public static final int view_7f0800c0 = 0x7f0800c0;
		public static final int view_7f0800bf = 0x7f0800bf;
		public static final int view_7f0800ba = 0x7f0800ba;
		public static final int view_7f0800b6 = 0x7f0800b6;
		public static final int view_7f0800bc = 0x7f0800bc;
		public static final int view_7f0800ea = 0x7f0800ea;
		public static final int view_7f0800ec = 0x7f0800ec;
		public static final int view_7f0800c4 = 0x7f0800c4;
		public static final int view_7f0800e5 = 0x7f0800e5;
		public static final int view_7f0800c8 = 0x7f0800c8;
		public static final int view_7f0800c7 = 0x7f0800c7;
		public static final int view_7f0800cc = 0x7f0800cc;
		public static final int view_7f0800e2 = 0x7f0800e2;
		public static final int view_7f0800cd = 0x7f0800cd;
		public static final int view_7f0800dc = 0x7f0800dc;
		public static final int view_7f0800cb = 0x7f0800cb;
		public static final int view_7f0800df = 0x7f0800df;
		public static final int view_7f0800e0 = 0x7f0800e0;
		public static final int view_7f0800e1 = 0x7f0800e1;
		public static final int view_7f0800de = 0x7f0800de;
		public static final int view_7f0800dd = 0x7f0800dd;
		public static final int view_7f0800cf = 0x7f0800cf;
		public static final int view_7f0800d2 = 0x7f0800d2;
		public static final int view_7f0800d0 = 0x7f0800d0;
		public static final int view_7f0800d1 = 0x7f0800d1;
		public static final int view_7f0800ca = 0x7f0800ca;
		public static final int view_7f0800c9 = 0x7f0800c9;
		public static final int view_7f0800ce = 0x7f0800ce;
		public static final int view_7f0800d3 = 0x7f0800d3;
		public static final int view_7f0800db = 0x7f0800db;
		public static final int view_7f0800d8 = 0x7f0800d8;
		public static final int view_7f0800d9 = 0x7f0800d9;
		public static final int view_7f0800da = 0x7f0800da;
		public static final int view_7f0800e7 = 0x7f0800e7;
		public static final int view_7f0800d4 = 0x7f0800d4;
		public static final int view_7f0800d5 = 0x7f0800d5;
		/**
		 * Named doView rather than by the hex pattern used by the fields around it. Its value,
		 * 0x7f0800d6, sits between view_7f0800d5 and view_7f0800d7, but a search for the
		 * hex-pattern name of this value finds nothing, so callers must use doView. In decimal it
		 * is 2131230720 plus 214, giving 2131230934.
		 */
		public static final int doView = 0x7f0800d6;
		public static final int view_7f0800d7 = 0x7f0800d7;
		public static final int view_7f0800e4 = 0x7f0800e4;
		public static final int view_7f0800e3 = 0x7f0800e3;
		public static final int view_7f0800bd = 0x7f0800bd;
		public static final int view_7f0800be = 0x7f0800be;
		public static final int view_7f0800c2 = 0x7f0800c2;
		public static final int view_7f0800c3 = 0x7f0800c3;
		public static final int view_7f080055 = 0x7f080055;
		public static final int view_7f08009b = 0x7f08009b;
		public static final int view_7f08009c = 0x7f08009c;
		public static final int view_7f080098 = 0x7f080098;
		public static final int view_7f08009a = 0x7f08009a;
		public static final int view_7f080090 = 0x7f080090;
		public static final int view_7f080091 = 0x7f080091;
		public static final int view_7f080099 = 0x7f080099;
		public static final int view_7f080097 = 0x7f080097;
		public static final int view_7f080096 = 0x7f080096;
		public static final int view_7f080094 = 0x7f080094;
		public static final int view_7f080095 = 0x7f080095;
		public static final int view_7f08009e = 0x7f08009e;
		public static final int view_7f08009d = 0x7f08009d;
		public static final int view_7f080092 = 0x7f080092;
		public static final int view_7f0800a0 = 0x7f0800a0;
		public static final int view_7f08009f = 0x7f08009f;
		public static final int view_7f080093 = 0x7f080093;
		public static final int view_7f080036 = 0x7f080036;
		public static final int view_7f080039 = 0x7f080039;
		public static final int view_7f080050 = 0x7f080050;
		/**
		 * Last declared view field: 0x7f080043 is 2131230720 plus 67, giving 2131230787. Like most
		 * of this class, it is out of numeric sequence with its neighbours.
		 */
		public static final int view_7f080043 = 0x7f080043;
	}

	/**
	 * Groups 176 constants declared in strict ascending order from 0x7f020000 to 0x7f0200af, each
	 * one above the one before. So the n-th field, counting from zero, holds 0x7f020000 plus n.
	 * Because the run has no gaps, the low 16 bits of any value here give its position in the list
	 * directly.
	 */
	public static final class DrawableIds {

		/**
		 * Base of the drawable run: 0x7f020000 is 127 times 16777216 plus 2 times 65536, giving
		 * 2130837504 in decimal.
		 */
		public static final int drawable_7f020000 = 0x7f020000;
		public static final int drawable_7f020001 = 0x7f020001;
		public static final int drawable_7f020002 = 0x7f020002;
		public static final int drawable_7f020003 = 0x7f020003;
		public static final int drawable_7f020004 = 0x7f020004;
		public static final int drawable_7f020005 = 0x7f020005;
		public static final int drawable_7f020006 = 0x7f020006;
		public static final int drawable_7f020007 = 0x7f020007;
		public static final int drawable_7f020008 = 0x7f020008;
		public static final int drawable_7f020009 = 0x7f020009;
		public static final int drawable_7f02000a = 0x7f02000a;
		public static final int drawable_7f02000b = 0x7f02000b;
		public static final int drawable_7f02000c = 0x7f02000c;
		public static final int drawable_7f02000d = 0x7f02000d;
		public static final int drawable_7f02000e = 0x7f02000e;
		public static final int drawable_7f02000f = 0x7f02000f;
		public static final int drawable_7f020010 = 0x7f020010;
		public static final int drawable_7f020011 = 0x7f020011;
		public static final int drawable_7f020012 = 0x7f020012;
		public static final int drawable_7f020013 = 0x7f020013;
		public static final int drawable_7f020014 = 0x7f020014;
		public static final int drawable_7f020015 = 0x7f020015;
		public static final int drawable_7f020016 = 0x7f020016;
		public static final int drawable_7f020017 = 0x7f020017;
		public static final int drawable_7f020018 = 0x7f020018;
		public static final int drawable_7f020019 = 0x7f020019;
		public static final int drawable_7f02001a = 0x7f02001a;
		public static final int drawable_7f02001b = 0x7f02001b;
		public static final int drawable_7f02001c = 0x7f02001c;
		public static final int drawable_7f02001d = 0x7f02001d;
		public static final int drawable_7f02001e = 0x7f02001e;
		public static final int drawable_7f02001f = 0x7f02001f;
		public static final int drawable_7f020020 = 0x7f020020;
		public static final int drawable_7f020021 = 0x7f020021;
		public static final int drawable_7f020022 = 0x7f020022;
		public static final int drawable_7f020023 = 0x7f020023;
		public static final int drawable_7f020024 = 0x7f020024;
		public static final int drawable_7f020025 = 0x7f020025;
		public static final int drawable_7f020026 = 0x7f020026;
		public static final int drawable_7f020027 = 0x7f020027;
		public static final int drawable_7f020028 = 0x7f020028;
		public static final int drawable_7f020029 = 0x7f020029;
		public static final int drawable_7f02002a = 0x7f02002a;
		public static final int drawable_7f02002b = 0x7f02002b;
		public static final int drawable_7f02002c = 0x7f02002c;
		public static final int drawable_7f02002d = 0x7f02002d;
		public static final int drawable_7f02002e = 0x7f02002e;
		public static final int drawable_7f02002f = 0x7f02002f;
		public static final int drawable_7f020030 = 0x7f020030;
		public static final int drawable_7f020031 = 0x7f020031;
		public static final int drawable_7f020032 = 0x7f020032;
		public static final int drawable_7f020033 = 0x7f020033;
		public static final int drawable_7f020034 = 0x7f020034;
		public static final int drawable_7f020035 = 0x7f020035;
		public static final int drawable_7f020036 = 0x7f020036;
		public static final int drawable_7f020037 = 0x7f020037;
		public static final int drawable_7f020038 = 0x7f020038;
		public static final int drawable_7f020039 = 0x7f020039;
		public static final int drawable_7f02003a = 0x7f02003a;
		public static final int drawable_7f02003b = 0x7f02003b;
		public static final int drawable_7f02003c = 0x7f02003c;
		public static final int drawable_7f02003d = 0x7f02003d;
		public static final int drawable_7f02003e = 0x7f02003e;
		public static final int drawable_7f02003f = 0x7f02003f;
		public static final int drawable_7f020040 = 0x7f020040;
		public static final int drawable_7f020041 = 0x7f020041;
		public static final int drawable_7f020042 = 0x7f020042;
		public static final int drawable_7f020043 = 0x7f020043;
		public static final int drawable_7f020044 = 0x7f020044;
		public static final int drawable_7f020045 = 0x7f020045;
		public static final int drawable_7f020046 = 0x7f020046;
		public static final int drawable_7f020047 = 0x7f020047;
		public static final int drawable_7f020048 = 0x7f020048;
		public static final int drawable_7f020049 = 0x7f020049;
		public static final int drawable_7f02004a = 0x7f02004a;
		public static final int drawable_7f02004b = 0x7f02004b;
		public static final int drawable_7f02004c = 0x7f02004c;
		public static final int drawable_7f02004d = 0x7f02004d;
		public static final int drawable_7f02004e = 0x7f02004e;
		public static final int drawable_7f02004f = 0x7f02004f;
		public static final int drawable_7f020050 = 0x7f020050;
		public static final int drawable_7f020051 = 0x7f020051;
		public static final int drawable_7f020052 = 0x7f020052;
		public static final int drawable_7f020053 = 0x7f020053;
		public static final int drawable_7f020054 = 0x7f020054;
		public static final int drawable_7f020055 = 0x7f020055;
		public static final int drawable_7f020056 = 0x7f020056;
		public static final int drawable_7f020057 = 0x7f020057;
		public static final int drawable_7f020058 = 0x7f020058;
		public static final int drawable_7f020059 = 0x7f020059;
		public static final int drawable_7f02005a = 0x7f02005a;
		public static final int drawable_7f02005b = 0x7f02005b;
		public static final int drawable_7f02005c = 0x7f02005c;
		public static final int drawable_7f02005d = 0x7f02005d;
		public static final int drawable_7f02005e = 0x7f02005e;
		public static final int drawable_7f02005f = 0x7f02005f;
		public static final int drawable_7f020060 = 0x7f020060;
		public static final int drawable_7f020061 = 0x7f020061;
		public static final int drawable_7f020062 = 0x7f020062;
		public static final int drawable_7f020063 = 0x7f020063;
		public static final int drawable_7f020064 = 0x7f020064;
		public static final int drawable_7f020065 = 0x7f020065;
		public static final int drawable_7f020066 = 0x7f020066;
		public static final int drawable_7f020067 = 0x7f020067;
		public static final int drawable_7f020068 = 0x7f020068;
		public static final int drawable_7f020069 = 0x7f020069;
		public static final int drawable_7f02006a = 0x7f02006a;
		public static final int drawable_7f02006b = 0x7f02006b;
		public static final int drawable_7f02006c = 0x7f02006c;
		public static final int drawable_7f02006d = 0x7f02006d;
		public static final int drawable_7f02006e = 0x7f02006e;
		public static final int drawable_7f02006f = 0x7f02006f;
		public static final int drawable_7f020070 = 0x7f020070;
		public static final int drawable_7f020071 = 0x7f020071;
		public static final int drawable_7f020072 = 0x7f020072;
		public static final int drawable_7f020073 = 0x7f020073;
		public static final int drawable_7f020074 = 0x7f020074;
		public static final int drawable_7f020075 = 0x7f020075;
		public static final int drawable_7f020076 = 0x7f020076;
		public static final int drawable_7f020077 = 0x7f020077;
		public static final int drawable_7f020078 = 0x7f020078;
		public static final int drawable_7f020079 = 0x7f020079;
		public static final int drawable_7f02007a = 0x7f02007a;
		public static final int drawable_7f02007b = 0x7f02007b;
		public static final int drawable_7f02007c = 0x7f02007c;
		public static final int drawable_7f02007d = 0x7f02007d;
		public static final int drawable_7f02007e = 0x7f02007e;
		public static final int drawable_7f02007f = 0x7f02007f;
		public static final int drawable_7f020080 = 0x7f020080;
		public static final int drawable_7f020081 = 0x7f020081;
		public static final int drawable_7f020082 = 0x7f020082;
		public static final int drawable_7f020083 = 0x7f020083;
		public static final int drawable_7f020084 = 0x7f020084;
		public static final int drawable_7f020085 = 0x7f020085;
		public static final int drawable_7f020086 = 0x7f020086;
		public static final int drawable_7f020087 = 0x7f020087;
		public static final int drawable_7f020088 = 0x7f020088;
		public static final int drawable_7f020089 = 0x7f020089;
		public static final int drawable_7f02008a = 0x7f02008a;
		public static final int drawable_7f02008b = 0x7f02008b;
		public static final int drawable_7f02008c = 0x7f02008c;
		public static final int drawable_7f02008d = 0x7f02008d;
		public static final int drawable_7f02008e = 0x7f02008e;
		public static final int drawable_7f02008f = 0x7f02008f;
		public static final int drawable_7f020090 = 0x7f020090;
		public static final int drawable_7f020091 = 0x7f020091;
		public static final int drawable_7f020092 = 0x7f020092;
		public static final int drawable_7f020093 = 0x7f020093;
		public static final int drawable_7f020094 = 0x7f020094;
		public static final int drawable_7f020095 = 0x7f020095;
		public static final int drawable_7f020096 = 0x7f020096;
		public static final int drawable_7f020097 = 0x7f020097;
		public static final int drawable_7f020098 = 0x7f020098;
		public static final int drawable_7f020099 = 0x7f020099;
		public static final int drawable_7f02009a = 0x7f02009a;
		public static final int drawable_7f02009b = 0x7f02009b;
		public static final int drawable_7f02009c = 0x7f02009c;
		public static final int drawable_7f02009d = 0x7f02009d;
		public static final int drawable_7f02009e = 0x7f02009e;
		public static final int drawable_7f02009f = 0x7f02009f;
		public static final int drawable_7f0200a0 = 0x7f0200a0;
		public static final int drawable_7f0200a1 = 0x7f0200a1;
		public static final int drawable_7f0200a2 = 0x7f0200a2;
		public static final int drawable_7f0200a3 = 0x7f0200a3;
		public static final int drawable_7f0200a4 = 0x7f0200a4;
		public static final int drawable_7f0200a5 = 0x7f0200a5;
		public static final int drawable_7f0200a6 = 0x7f0200a6;
		public static final int drawable_7f0200a7 = 0x7f0200a7;
		public static final int drawable_7f0200a8 = 0x7f0200a8;
		public static final int drawable_7f0200a9 = 0x7f0200a9;
		public static final int drawable_7f0200aa = 0x7f0200aa;
		public static final int drawable_7f0200ab = 0x7f0200ab;
		public static final int drawable_7f0200ac = 0x7f0200ac;
		public static final int drawable_7f0200ad = 0x7f0200ad;
		public static final int drawable_7f0200ae = 0x7f0200ae;
		/**
		 * End of the drawable run: 0xaf is 175, so this value is 2130837504 plus 175, which is
		 * 2130837679. It is the 176th field because counting starts at zero.
		 */
		public static final int drawable_7f0200af = 0x7f0200af;
	}

	/**
	 * Groups 159 constants whose values fall between 0x7f0b0000 and 0x7f0b009e, declared in no
	 * numeric order. Every value carries the upper half 0x7f0b, which differs from each other
	 * class in the file. So an equality test between a value from here and one from ViewIds or any
	 * other group is always false.
	 */
	public static final class IdIds {

		/**
		 * First declared entry: 0x7f0b0019 is 0x7f0b0000 plus 25, that is 2131427328 plus 25,
		 * giving 2131427353 in decimal.
		 */
		public static final int id_7f0b0019 = 0x7f0b0019;
		public static final int id_7f0b001a = 0x7f0b001a;
		/**
		 * Highest value in this class: 0x9e is 158, so 0x7f0b009e is 2131427328 plus 158, which is
		 * 2131427486.
		 */
		public static final int id_7f0b009e = 0x7f0b009e;
		public static final int id_7f0b0043 = 0x7f0b0043;
		public static final int id_7f0b0006 = 0x7f0b0006;
		public static final int id_7f0b003e = 0x7f0b003e;
		public static final int id_7f0b0002 = 0x7f0b0002;
		public static final int id_7f0b000a = 0x7f0b000a;
		public static final int id_7f0b0048 = 0x7f0b0048;
		public static final int id_7f0b003f = 0x7f0b003f;
		public static final int id_7f0b0001 = 0x7f0b0001;
		public static final int id_7f0b0041 = 0x7f0b0041;
		public static final int id_7f0b0032 = 0x7f0b0032;
		public static final int id_7f0b0024 = 0x7f0b0024;
		public static final int id_7f0b0022 = 0x7f0b0022;
		public static final int id_7f0b0021 = 0x7f0b0021;
		public static final int id_7f0b0033 = 0x7f0b0033;
		public static final int id_7f0b0031 = 0x7f0b0031;
		public static final int id_7f0b000c = 0x7f0b000c;
		public static final int id_7f0b0020 = 0x7f0b0020;
		public static final int id_7f0b000e = 0x7f0b000e;
		public static final int id_7f0b0010 = 0x7f0b0010;
		public static final int id_7f0b0016 = 0x7f0b0016;
		public static final int id_7f0b001b = 0x7f0b001b;
		public static final int id_7f0b0071 = 0x7f0b0071;
		public static final int id_7f0b0028 = 0x7f0b0028;
		public static final int id_7f0b0026 = 0x7f0b0026;
		public static final int id_7f0b0027 = 0x7f0b0027;
		public static final int id_7f0b0005 = 0x7f0b0005;
		public static final int id_7f0b0063 = 0x7f0b0063;
		public static final int id_7f0b0047 = 0x7f0b0047;
		public static final int id_7f0b0034 = 0x7f0b0034;
		public static final int id_7f0b0036 = 0x7f0b0036;
		public static final int id_7f0b0009 = 0x7f0b0009;
		public static final int id_7f0b000f = 0x7f0b000f;
		public static final int id_7f0b0040 = 0x7f0b0040;
		public static final int id_7f0b0015 = 0x7f0b0015;
		public static final int id_7f0b0011 = 0x7f0b0011;
		public static final int id_7f0b0042 = 0x7f0b0042;
		public static final int id_7f0b002a = 0x7f0b002a;
		public static final int id_7f0b0037 = 0x7f0b0037;
		public static final int id_7f0b0039 = 0x7f0b0039;
		public static final int id_7f0b0038 = 0x7f0b0038;
		public static final int id_7f0b003b = 0x7f0b003b;
		public static final int id_7f0b003a = 0x7f0b003a;
		public static final int id_7f0b001f = 0x7f0b001f;
		public static final int id_7f0b0014 = 0x7f0b0014;
		public static final int id_7f0b0025 = 0x7f0b0025;
		public static final int id_7f0b0013 = 0x7f0b0013;
		public static final int id_7f0b0012 = 0x7f0b0012;
		public static final int id_7f0b002e = 0x7f0b002e;
		public static final int id_7f0b0035 = 0x7f0b0035;
		public static final int id_7f0b007c = 0x7f0b007c;
		public static final int id_7f0b0045 = 0x7f0b0045;
		public static final int id_7f0b0030 = 0x7f0b0030;
		public static final int id_7f0b002f = 0x7f0b002f;
		public static final int id_7f0b0044 = 0x7f0b0044;
		public static final int id_7f0b0017 = 0x7f0b0017;
		public static final int id_7f0b0029 = 0x7f0b0029;
		public static final int id_7f0b002b = 0x7f0b002b;
		public static final int id_7f0b0007 = 0x7f0b0007;
		public static final int id_7f0b0003 = 0x7f0b0003;
		public static final int id_7f0b002c = 0x7f0b002c;
		public static final int id_7f0b0062 = 0x7f0b0062;
		public static final int id_7f0b0060 = 0x7f0b0060;
		public static final int id_7f0b001e = 0x7f0b001e;
		public static final int id_7f0b001d = 0x7f0b001d;
		public static final int id_7f0b001c = 0x7f0b001c;
		public static final int id_7f0b0064 = 0x7f0b0064;
		public static final int id_7f0b0004 = 0x7f0b0004;
		public static final int id_7f0b0046 = 0x7f0b0046;
		public static final int id_7f0b000b = 0x7f0b000b;
		public static final int id_7f0b000d = 0x7f0b000d;
		/**
		 * Lowest value in IdIds, with low 16 bits of zero, declared far down the list. 127 times
		 * 16777216 plus 11 times 65536 gives 2131427328 in decimal.
		 */
		public static final int id_7f0b0000 = 0x7f0b0000;
		public static final int id_7f0b0049 = 0x7f0b0049;
		public static final int id_7f0b0058 = 0x7f0b0058;
		public static final int id_7f0b005c = 0x7f0b005c;
		public static final int id_7f0b0059 = 0x7f0b0059;
		public static final int id_7f0b005f = 0x7f0b005f;
		public static final int id_7f0b005e = 0x7f0b005e;
		public static final int id_7f0b005b = 0x7f0b005b;
		public static final int id_7f0b005a = 0x7f0b005a;
		public static final int id_7f0b005d = 0x7f0b005d;
		public static final int id_7f0b0067 = 0x7f0b0067;
		public static final int id_7f0b0069 = 0x7f0b0069;
		public static final int id_7f0b0068 = 0x7f0b0068;
		public static final int id_7f0b004f = 0x7f0b004f;
		public static final int id_7f0b0070 = 0x7f0b0070;
		public static final int id_7f0b006e = 0x7f0b006e;
		public static final int id_7f0b006f = 0x7f0b006f;
		public static final int id_7f0b006a = 0x7f0b006a;
		public static final int id_7f0b006d = 0x7f0b006d;
		public static final int id_7f0b006c = 0x7f0b006c;
		public static final int id_7f0b006b = 0x7f0b006b;
		public static final int id_7f0b0074 = 0x7f0b0074;
		public static final int id_7f0b0073 = 0x7f0b0073;
		public static final int id_7f0b0079 = 0x7f0b0079;
		public static final int id_7f0b007a = 0x7f0b007a;
		public static final int id_7f0b0080 = 0x7f0b0080;
		public static final int id_7f0b0077 = 0x7f0b0077;
		public static final int id_7f0b0051 = 0x7f0b0051;
		public static final int id_7f0b0053 = 0x7f0b0053;
		public static final int id_7f0b0052 = 0x7f0b0052;
		public static final int id_7f0b0061 = 0x7f0b0061;
		public static final int id_7f0b004c = 0x7f0b004c;
		public static final int id_7f0b004e = 0x7f0b004e;
		public static final int id_7f0b004d = 0x7f0b004d;
		public static final int id_7f0b004b = 0x7f0b004b;
		public static final int id_7f0b0082 = 0x7f0b0082;
		public static final int id_7f0b0083 = 0x7f0b0083;
		public static final int id_7f0b0056 = 0x7f0b0056;
		public static final int id_7f0b0057 = 0x7f0b0057;
		public static final int id_7f0b008a = 0x7f0b008a;
		public static final int id_7f0b0065 = 0x7f0b0065;
		public static final int id_7f0b0076 = 0x7f0b0076;
		public static final int id_7f0b0075 = 0x7f0b0075;
		public static final int id_7f0b0084 = 0x7f0b0084;
		public static final int id_7f0b007f = 0x7f0b007f;
		public static final int id_7f0b0088 = 0x7f0b0088;
		public static final int id_7f0b0055 = 0x7f0b0055;
		public static final int id_7f0b0081 = 0x7f0b0081;
		public static final int id_7f0b0085 = 0x7f0b0085;
		public static final int id_7f0b0087 = 0x7f0b0087;
		public static final int id_7f0b0086 = 0x7f0b0086;
		public static final int id_7f0b007d = 0x7f0b007d;
		public static final int id_7f0b007e = 0x7f0b007e;
		public static final int id_7f0b0089 = 0x7f0b0089;
		public static final int id_7f0b008b = 0x7f0b008b;
		public static final int id_7f0b008c = 0x7f0b008c;
		public static final int id_7f0b008d = 0x7f0b008d;
		public static final int id_7f0b008e = 0x7f0b008e;
		public static final int id_7f0b004a = 0x7f0b004a;
		public static final int id_7f0b0050 = 0x7f0b0050;
		public static final int id_7f0b0066 = 0x7f0b0066;
		public static final int id_7f0b0054 = 0x7f0b0054;
		public static final int id_7f0b008f = 0x7f0b008f;
		public static final int id_7f0b0090 = 0x7f0b0090;
		public static final int id_7f0b0091 = 0x7f0b0091;
		public static final int id_7f0b0094 = 0x7f0b0094;
		public static final int id_7f0b0095 = 0x7f0b0095;
		public static final int id_7f0b0092 = 0x7f0b0092;
		public static final int id_7f0b0093 = 0x7f0b0093;
		public static final int id_7f0b0078 = 0x7f0b0078;
		public static final int id_7f0b0099 = 0x7f0b0099;
		public static final int id_7f0b0096 = 0x7f0b0096;
		public static final int id_7f0b009c = 0x7f0b009c;
		public static final int id_7f0b009a = 0x7f0b009a;
		public static final int id_7f0b0098 = 0x7f0b0098;
		public static final int id_7f0b009d = 0x7f0b009d;
		public static final int id_7f0b009b = 0x7f0b009b;
		public static final int id_7f0b0097 = 0x7f0b0097;
		public static final int id_7f0b0072 = 0x7f0b0072;
		public static final int id_7f0b0008 = 0x7f0b0008;
		public static final int id_7f0b003d = 0x7f0b003d;
		public static final int id_7f0b003c = 0x7f0b003c;
		public static final int id_7f0b0023 = 0x7f0b0023;
		public static final int id_7f0b0018 = 0x7f0b0018;
		public static final int id_7f0b007b = 0x7f0b007b;
		/**
		 * Last declared entry: 0x7f0b002d is 2131427328 plus 45, giving 2131427373.
		 */
		public static final int id_7f0b002d = 0x7f0b002d;
	}

	/**
	 * Groups nine constants in ascending order from 0x7f040000 to 0x7f040008 with no gaps, so the
	 * low 16 bits run from 0 through 8 and match each field's position.
	 */
	public static final class AnimIds {

		/**
		 * 0x7f040000 is 127 times 16777216 plus 4 times 65536, giving 2130968576 in decimal.
		 */
		public static final int anim_7f040000 = 0x7f040000;
		public static final int anim_7f040001 = 0x7f040001;
		public static final int anim_7f040002 = 0x7f040002;
		public static final int anim_7f040003 = 0x7f040003;
		public static final int anim_7f040004 = 0x7f040004;
		public static final int anim_7f040005 = 0x7f040005;
		public static final int anim_7f040006 = 0x7f040006;
		public static final int anim_7f040007 = 0x7f040007;
		/**
		 * Last of the run: 2130968576 plus 8 gives 2130968584, and it is the ninth field, counting
		 * from one.
		 */
		public static final int anim_7f040008 = 0x7f040008;
	}

	/**
	 * Groups 62 constants with values between 0x7f060000 and 0x7f06003d, declared in no numeric
	 * order. The first field holds 0x7f06000a, which is not the lowest value.
	 */
	public static final class StringIds {

		public static final int string_7f06000a = 0x7f06000a;
		public static final int string_7f060020 = 0x7f060020;
		public static final int string_7f060024 = 0x7f060024;
		public static final int string_7f060025 = 0x7f060025;
		public static final int string_7f060021 = 0x7f060021;
		public static final int string_7f060022 = 0x7f060022;
		public static final int string_7f060023 = 0x7f060023;
		public static final int string_7f060026 = 0x7f060026;
		public static final int string_7f06002a = 0x7f06002a;
		public static final int string_7f06002b = 0x7f06002b;
		public static final int string_7f060027 = 0x7f060027;
		public static final int string_7f060028 = 0x7f060028;
		public static final int string_7f060029 = 0x7f060029;
		public static final int string_7f06001f = 0x7f06001f;
		public static final int string_7f060001 = 0x7f060001;
		public static final int string_7f060006 = 0x7f060006;
		public static final int string_7f060005 = 0x7f060005;
		/**
		 * Lowest string value, declared in the middle of the list: 127 times 16777216 plus 6 times
		 * 65536 gives 2131099648.
		 */
		public static final int string_7f060000 = 0x7f060000;
		public static final int string_7f060016 = 0x7f060016;
		public static final int string_7f060008 = 0x7f060008;
		public static final int string_7f060015 = 0x7f060015;
		public static final int string_7f060011 = 0x7f060011;
		public static final int string_7f060010 = 0x7f060010;
		public static final int string_7f060018 = 0x7f060018;
		public static final int string_7f060019 = 0x7f060019;
		public static final int string_7f06001a = 0x7f06001a;
		public static final int string_7f06001b = 0x7f06001b;
		public static final int string_7f060012 = 0x7f060012;
		public static final int string_7f060009 = 0x7f060009;
		public static final int string_7f06000c = 0x7f06000c;
		public static final int string_7f06000b = 0x7f06000b;
		public static final int string_7f06000d = 0x7f06000d;
		public static final int string_7f060013 = 0x7f060013;
		public static final int string_7f06000e = 0x7f06000e;
		public static final int string_7f06000f = 0x7f06000f;
		public static final int string_7f06002f = 0x7f06002f;
		public static final int string_7f06002d = 0x7f06002d;
		public static final int string_7f06001d = 0x7f06001d;
		public static final int string_7f06002c = 0x7f06002c;
		public static final int string_7f060002 = 0x7f060002;
		public static final int string_7f060004 = 0x7f060004;
		public static final int string_7f060007 = 0x7f060007;
		public static final int string_7f060030 = 0x7f060030;
		public static final int string_7f060003 = 0x7f060003;
		public static final int string_7f060032 = 0x7f060032;
		public static final int string_7f060031 = 0x7f060031;
		public static final int string_7f060035 = 0x7f060035;
		public static final int string_7f06003c = 0x7f06003c;
		/**
		 * Highest string value: 0x3d is 61, so 0x7f06003d is 2131099648 plus 61, which is
		 * 2131099709.
		 */
		public static final int string_7f06003d = 0x7f06003d;
		public static final int string_7f060034 = 0x7f060034;
		public static final int string_7f060033 = 0x7f060033;
		public static final int string_7f060038 = 0x7f060038;
		public static final int string_7f060039 = 0x7f060039;
		public static final int string_7f060036 = 0x7f060036;
		public static final int string_7f060037 = 0x7f060037;
		public static final int string_7f06003b = 0x7f06003b;
		public static final int string_7f06003a = 0x7f06003a;
		public static final int string_7f06001e = 0x7f06001e;
		public static final int string_7f06002e = 0x7f06002e;
		public static final int string_7f06001c = 0x7f06001c;
		public static final int string_7f060014 = 0x7f060014;
		/**
		 * Last declared string field: 0x7f060017 is 2131099648 plus 23, giving 2131099671.
		 */
		public static final int string_7f060017 = 0x7f060017;
	}

	/**
	 * Holds one constant, whose upper half, 0x7f0a, sets it apart from every other group in the
	 * file.
	 */
	public static final class StyleIds {

		/**
		 * 0x7f0a0000 is 127 times 16777216 plus 10 times 65536, giving 2131361792, with low 16
		 * bits of zero.
		 */
		public static final int style_7f0a0000 = 0x7f0a0000;
	}

	/**
	 * Holds two consecutive constants, 0x7f050000 and 0x7f050001, declared in ascending order.
	 */
	public static final class ColorIds {

		/**
		 * In decimal, 0x7f050000 is 2130706432 plus 5 times 65536, giving 2131034112. The next
		 * field is one more, 2131034113.
		 */
		public static final int color_7f050000 = 0x7f050000;
		public static final int color_7f050001 = 0x7f050001;
	}

	/**
	 * Groups 11 constants that cover every value from 0x7f070000 to 0x7f07000a once each, declared
	 * out of order. The last field, 0x7f070003, falls numerically right after dimen_7f070002,
	 * which is declared near the middle.
	 */
	public static final class DimenIds {

		/**
		 * 0x7f070000 is 2130706432 plus 7 times 65536, giving 2131165184 in decimal.
		 */
		public static final int dimen_7f070000 = 0x7f070000;
		public static final int dimen_7f070001 = 0x7f070001;
		public static final int dimen_7f070008 = 0x7f070008;
		public static final int dimen_7f070006 = 0x7f070006;
		public static final int dimen_7f070002 = 0x7f070002;
		public static final int dimen_7f070004 = 0x7f070004;
		public static final int dimen_7f070005 = 0x7f070005;
		public static final int dimen_7f070007 = 0x7f070007;
		public static final int dimen_7f070009 = 0x7f070009;
		/**
		 * Highest dimen value: 2131165184 plus 10 gives 2131165194.
		 */
		public static final int dimen_7f07000a = 0x7f07000a;
		public static final int dimen_7f070003 = 0x7f070003;
	}

	/**
	 * Declares no members, so it supplies no values, and any field reference through it fails to
	 * compile. It has only the implicit default constructor, so it can be named as a type or
	 * instantiated, but nothing more.
	 */
	public static final class EmptyIds {  }
}
