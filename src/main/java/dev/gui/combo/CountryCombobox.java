/*
 * Builds a non-editable Swing combo box that lists a fixed table of country names and preselects
 * the one for the JVM's default locale. A static initializer fills two shared tables once, when
 * the class loads. The first is the 237-slot name array that each instance hands to its superclass
 * as the list. The second is a map from the country codes of seven locales to names. Both are
 * filled from string literals passed through toXorChars and then fromXorChars, which XOR every
 * character with a repeating five-key cycle. The constructor, getDefaultCountry and selectCountry
 * all read the shared map, and selectCountry falls back from a name match to a code lookup;
 * showDialog hosts one instance in a modal dialog.
 */
package dev.gui.combo;

import dev.gui.JComboBoxEx;
import dev.gui.actions.BasicAction;
import dev.util.StringUtils;

import java.awt.Container;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.JDialog;

/**
 * A simple country combobox.
 * The combobox is not editable.
 */
@SuppressWarnings("unchecked")
public class CountryCombobox extends JComboBoxEx {
   
   /**
    * Fixed value, so the serialized form of this Swing component keeps the same class version
    * identifier across recompiles; changing it makes instances serialized before the change fail
    * to deserialize.
    */
   static final long serialVersionUID = -7054700239358755289L;

   /** The country strings */
   protected final static String[] countryNames = new String[237];

   /** The country names by country code */
   protected final static HashMap countriesByCode = new HashMap ();

   /**
    * Initializes the country names and the country map.
    */
   static {
      
      // Index of the array slot the current pass writes; each case sets it to the slot the next
      // pass will fill.
      int i = 0;
      // State of the switch below. Starting at -1 selects the first case, and case k always moves
      // it to k + 1, so the passes run in one fixed sequence from -1 up to 235.
      int j = -1;

      // Labelled loop that fills countryNames one slot per pass. It has no exit condition of its
      // own and ends only through the break A in case 235, after slot 236 has been written.
      A: while (true) {
          // The literal for this pass is declared fresh at the top of every iteration, so the
          // value decoded on the next line is always the one written here.
          String str1 = "";
          // Decodes the literal in two steps. toXorChars changes only one-character arrays, then
          // fromXorChars XORs every character according to its position. The interned result is
          // what the switch stores in the current slot.
          String str0 = fromXorChars (toXorChars (str1));
          
          // Case k writes slot i, which equals k + 1, then sets i to k + 2 and j to k + 1. Because
          // i and j advance together, slots are filled strictly in ascending order with no gaps
          // and no slot written twice.
          switch (j) {
          // First pass: i is 0 here, so the name lands in slot 0 and the next pass, case 0,
          // targets slot 1.
          case -1:
              countryNames[i] = str0;
              i = 1;
              j = 0;
              break;

          // Second pass: i is 1. After storing, i becomes 2 and j becomes 1, the k to k + 1
          // pattern that every later case repeats.
          case 0:
              countryNames[i] = str0;
              i = 2; 
              str1 = ""; 
              j = 1;
              break;

          case 1:
              countryNames[i] = str0;
              i = 3;
              str1 = ""; 
              j = 2;
              break;
              
          case 2:
              countryNames[i] = str0;
              i = 4; 
              str1 = ""; 
              j = 3;
              break;

          case 3:
              countryNames[i] = str0;
              i = 5; 
              str1 = ""; 
              j = 4;
              break;
              
          case 4:
              countryNames[i] = str0;
              i = 6; 
              str1 = ""; 
              j = 5;
              break;

          case 5:
              countryNames[i] = str0;
              i = 7; 
              str1 = ""; 
              j = 6;
              break;
              
          case 6:
              countryNames[i] = str0;
              i = 8; 
              str1 = ""; 
              j = 7;
              break;

          case 7:
              countryNames[i] = str0;
              i = 9; 
              str1 = ""; 
              j = 8;
              break;
              
          // Example from the middle of the sequence: case 8 writes slot 9, then prepares slot 10
          // for case 9.
          case 8:
              countryNames[i] = str0;
              i = 10; 
              str1 = "";
              j = 9;
              break;

          case 9:
              countryNames[i] = str0;
              i = 11; 
              str1 = ""; 
              j = 10;
              break;
              
          case 10:
              countryNames[i] = str0;
              i = 12; 
              str1 = "";
              j = 11;
              break;

          case 11:
              countryNames[i] = str0;
              i = 13; 
              str1 = ""; 
              j = 12;
              break;
              
          case 12:
              countryNames[i] = str0;
              i = 14; 
              str1 = ""; 
              j = 13;
              break;

          case 13:
              countryNames[i] = str0;
              i = 15;
              str1 = ""; 
              j = 14;
              break;
              
          case 14:
              countryNames[i] = str0;
              i = 16; 
              str1 = ""; 
              j = 15;
              break;

          case 15:
              countryNames[i] = str0;
              i = 17; 
              str1 = ""; 
              j = 16;
              break;
              
          case 16:
              countryNames[i] = str0;
              i = 18; 
              str1 = ""; 
              j = 17;
              break;

          case 17:
              countryNames[i] = str0;
              i = 19; 
              str1 = ""; 
              j = 18;
              break;
              
          case 18:
              countryNames[i] = str0;
              i = 20; 
              str1 = ""; 
              j = 19;
              break;

          case 19:
              countryNames[i] = str0;
              i = 21; 
              str1 = ""; 
              j = 20;
              break;
              
          case 20:
              countryNames[i] = str0;
              i = 22; 
              str1 = ""; 
              j = 21;
              break;

          case 21:
              countryNames[i] = str0;
              i = 23; 
              str1 = ""; 
              j = 22;
              break;
              
          case 22:
              countryNames[i] = str0;
              i = 24; 
              str1 = ""; 
              j = 23;
              break;

          case 23:
              countryNames[i] = str0;
              i = 25; 
              str1 = ""; 
              j = 24;
              break;
              
          case 24:
              countryNames[i] = str0;
              i = 26; 
              str1 = ""; 
              j = 25;
              break;

          case 25:
              countryNames[i] = str0;
              i = 27; 
              str1 = "";
              j = 26;
              break;
              
          case 26:
              countryNames[i] = str0;
              i = 28; 
              str1 = ""; 
              j = 27;
              break;

          case 27:
              countryNames[i] = str0;
              i = 29; 
              str1 = ""; 
              j = 28;
              break;
              
          case 28:
              countryNames[i] = str0;
              i = 30; 
              str1 = ""; 
              j = 29;
              break;

          case 29:
              countryNames[i] = str0;
              i = 31; 
              str1 = ""; 
              j = 30;
              break;
              
          case 30:
              countryNames[i] = str0;
              i = 32; 
              str1 = ""; 
              j = 31;
              break;

          case 31:
              countryNames[i] = str0;
              i = 33; 
              str1 = ""; 
              j = 32;
              break;
              
          case 32:
              countryNames[i] = str0;
              i = 34; 
              str1 = ""; 
              j = 33;
              break;

          case 33:
              countryNames[i] = str0;
              i = 35; 
              str1 = "";
              j = 34;
              break;
              
          case 34:
              countryNames[i] = str0;
              i = 36; 
              str1 = ""; 
              j = 35;
              break;

          case 35:
              countryNames[i] = str0;
              i = 37; 
              str1 = ""; 
              j = 36;
              break;
              
          case 36:
              countryNames[i] = str0;
              i = 38; 
              str1 = ""; 
              j = 37;
              break;

          case 37:
              countryNames[i] = str0;
              i = 39; 
              str1 = ""; 
              j = 38;
              break;
              
          case 38:
              countryNames[i] = str0;
              i = 40; 
              str1 = ""; 
              j = 39;
              break;

          case 39:
              countryNames[i] = str0;
              i = 41; 
              str1 = ""; 
              j = 40;
              break;
              
          case 40:
              countryNames[i] = str0;
              i = 42; 
              str1 = ""; 
              j = 41;
              break;

          case 41:
              countryNames[i] = str0;
              i = 43; 
              str1 = ""; 
              j = 42;
              break;
              
          case 42:
              countryNames[i] = str0;
              i = 44; 
              str1 = ""; 
              j = 43;
              break;

          case 43:
              countryNames[i] = str0;
              i = 45; 
              str1 = "";
              j = 44;
              break;
              
          case 44:
              countryNames[i] = str0;
              i = 46; 
              str1 = ""; 
              j = 45;
              break;

          case 45:
              countryNames[i] = str0;
              i = 47; 
              str1 = ""; 
              j = 46;
              break;
              
          case 46:
              countryNames[i] = str0;
              i = 48; 
              str1 = ""; 
              j = 47;
              break;

          case 47:
              countryNames[i] = str0;
              i = 49; 
              str1 = ""; 
              j = 48;
              break;
              
          case 48:
              countryNames[i] = str0;
              i = 50;
              str1 = ""; 
              j = 49;
              break;

          case 49:
              countryNames[i] = str0;
              i = 51; 
              str1 = ""; 
              j = 50;
              break;
              
          case 50:
              countryNames[i] = str0;
              i = 52; 
              str1 = "";
              j = 51;
              break;

          case 51:
              countryNames[i] = str0;
              i = 53; 
              str1 = ""; 
              j = 52;
              break;
              
          case 52:
              countryNames[i] = str0;
              i = 54; 
              str1 = ""; 
              j = 53;
              break;

          case 53:
              countryNames[i] = str0;
              i = 55; 
              str1 = ""; 
              j = 54;
              break;
              
          case 54:
              countryNames[i] = str0;
              i = 56; 
              str1 = ""; 
              j = 55;
              break;

          case 55:
              countryNames[i] = str0;
              i = 57; 
              str1 = ""; 
              j = 56;
              break;
              
          case 56:
              countryNames[i] = str0;
              i = 58; 
              str1 = ""; 
              j = 57;
              break;

          case 57:
              countryNames[i] = str0;
              i = 59; 
              str1 = "";
              j = 58;
              break;
              
          case 58:
              countryNames[i] = str0;
              i = 60; 
              str1 = ""; 
              j = 59;
              break;

          case 59:
              countryNames[i] = str0;
              i = 61; 
              str1 = ""; 
              j = 60;
              break;
              
          case 60:
              countryNames[i] = str0;
              i = 62; 
              str1 = ""; 
              j = 61;
              break;

          case 61:
              countryNames[i] = str0;
              i = 63; 
              str1 = ""; 
              j = 62;
              break;
              
          case 62:
              countryNames[i] = str0;
              i = 64; 
              str1 = ""; 
              j = 63;
              break;

          case 63:
              countryNames[i] = str0;
              i = 65; 
              str1 = "";
              j = 64;
              break;
              
          // Case 64 writes slot 65 and sets i to 66; only the spacing of the assignment differs
          // from its neighbours.
          case 64:
              countryNames[i] = str0;
              i =66; 
              str1 = ""; 
              j = 65;
              break;
              
          case 65:
              countryNames[i] = str0;
              i = 67; 
              str1 = ""; 
              j = 66;
              break;
              
          case 66:
              countryNames[i] = str0;
              i = 68; 
              str1 = ""; 
              j = 67;
              break;
              
          case 67:
              countryNames[i] = str0;
              i = 69; 
              str1 = ""; 
              j = 68;
              break;
              
          case 68:
              countryNames[i] = str0;
              i = 70; 
              str1 = ""; 
              j = 69;
              break;
              
          case 69:
              countryNames[i] = str0;
              i = 71; 
              str1 = ""; 
              j = 70;
              break;
              
          case 70:
              countryNames[i] = str0;
              i = 72; 
              str1 = ""; 
              j = 71;
              break;
              
          case 71:
              countryNames[i] = str0;
              i = 73; 
              str1 = ""; 
              j = 72;
              break;
              
          case 72:
              countryNames[i] = str0;
              i = 74; 
              str1 = ""; 
              j = 73;
              break;
              
          case 73:
              countryNames[i] = str0;
              i = 75; 
              str1 = ""; 
              j = 74;
              break;
              
          case 74:
              countryNames[i] = str0;
              i = 76; 
              str1 = ""; 
              j = 75;
              break;
              
          case 75:
              countryNames[i] = str0;
              i = 77; 
              str1 = ""; 
              j = 76;
              break;
              
          case 76:
              countryNames[i] = str0;
              i = 78; 
              str1 = ""; 
              j = 77;
              break;
              
          case 77:
              countryNames[i] = str0;
              i = 79; 
              str1 = ""; 
              j = 78;
              break;
              
          case 78:
              countryNames[i] = str0;
              i = 80; 
              str1 = ""; 
              j = 79;
              break;
              
          case 79:
              countryNames[i] = str0;
              i = 81; 
              str1 = ""; 
              j = 80;
              break;
              
          case 80:
              countryNames[i] = str0;
              i = 82; 
              str1 = ""; 
              j = 81;
              break;
              
          case 81:
              countryNames[i] = str0;
              i = 83; 
              str1 = ""; 
              j = 82;
              break;
              
          case 82:
              countryNames[i] = str0;
              i = 84; 
              str1 = ""; 
              j = 83;
              break;
              
          case 83:
              countryNames[i] = str0;
              i = 85; 
              str1 = ""; 
              j = 84;
              break;
              
          case 84:
              countryNames[i] = str0;
              i = 86; 
              str1 = ""; 
              j = 85;
              break;
              
          case 85:
              countryNames[i] = str0;
              i = 87; 
              str1 = ""; 
              j = 86;
              break;
              
          case 86:
              countryNames[i] = str0;
              i = 88; 
              str1 = ""; 
              j = 87;
              break;
              
          case 87:
              countryNames[i] = str0;
              i = 89; 
              str1 = ""; 
              j = 88;
              break;
              
          case 88:
              countryNames[i] = str0;
              i = 90; 
              str1 = ""; 
              j = 89;
              break;
              
          case 89:
              countryNames[i] = str0;
              i = 91; 
              str1 = ""; 
              j = 90;
              break;
              
          case 90:
              countryNames[i] = str0;
              i = 92; 
              str1 = ""; 
              j = 91;
              break;
              
          case 91:
              countryNames[i] = str0;
              i = 93; 
              str1 = ""; 
              j = 92;
              break;
              
          case 92:
              countryNames[i] = str0;
              i = 94; 
              str1 = ""; 
              j = 93;
              break;
              
          case 93:
              countryNames[i] = str0;
              i = 95; 
              str1 = ""; 
              j = 94;
              break;
              
          case 94:
              countryNames[i] = str0;
              i = 96; 
              str1 = ""; 
              j = 95;
              break;
              
          case 95:
              countryNames[i] = str0;
              i = 97; 
              str1 = ""; 
              j = 96;
              break;
              
          case 96:
              countryNames[i] = str0;
              i = 98; 
              str1 = ""; 
              j = 97;
              break;
              
          case 97:
              countryNames[i] = str0;
              i = 99; 
              str1 = ""; 
              j = 98;
              break;
              
          case 98:
              countryNames[i] = str0;
              i = 100; 
              str1 = ""; 
              j = 99;
              break;
              
          case 99:
              countryNames[i] = str0;
              i = 101; 
              str1 = ""; 
              j = 100;
              break;
              
          // Case 100 writes slot 101 and hands slot 102 to case 101.
          case 100:
              countryNames[i] = str0;
              i = 102; 
              str1 = ""; 
              j = 101;
              break;
              
          case 101:
              countryNames[i] = str0;
              i = 103; 
              str1 = ""; 
              j = 102;
              break;
              
          case 102:
              countryNames[i] = str0;
              i = 104; 
              str1 = ""; 
              j = 103;
              break;
              
          case 103:
              countryNames[i] = str0;
              i = 105; 
              str1 = ""; 
              j = 104;
              break;
              
          case 104:
              countryNames[i] = str0;
              i = 106; 
              str1 = ""; 
              j = 105;
              break;
              
          case 105:
              countryNames[i] = str0;
              i = 107; 
              str1 = ""; 
              j = 106;
              break;
              
          case 106:
              countryNames[i] = str0;
              i = 108; 
              str1 = ""; 
              j = 107;
              break;
              
          case 107:
              countryNames[i] = str0;
              i = 109; 
              str1 = ""; 
              j = 108;
              break;
              
          case 108:
              countryNames[i] = str0;
              i = 110; 
              str1 = ""; 
              j = 109;
              break;
              
          case 109:
              countryNames[i] = str0;
              i = 111; 
              str1 = ""; 
              j = 110;
              break;
              
          case 110:
              countryNames[i] = str0;
              i = 112; 
              str1 = ""; 
              j = 111;
              break;
              
          case 111:
              countryNames[i] = str0;
              i = 113; 
              str1 = ""; 
              j = 112;
              break;
              
          case 112:
              countryNames[i] = str0;
              i = 114; 
              str1 = ""; 
              j = 113;
              break;
              
          case 113:
              countryNames[i] = str0;
              i = 115; 
              str1 = ""; 
              j = 114;
              break;
              
          case 114:
              countryNames[i] = str0;
              i = 116; 
              str1 = ""; 
              j = 115;
              break;
              
          case 115:
              countryNames[i] = str0;
              i = 117; 
              str1 = ""; 
              j = 116;
              break;
              
          case 116:
              countryNames[i] = str0;
              i = 118; 
              str1 = ""; 
              j = 117;
              break;
              
          case 117:
              countryNames[i] = str0;
              i = 119; 
              str1 = ""; 
              j = 118;
              break;
              
          case 118:
              countryNames[i] = str0;
              i = 120; 
              str1 = ""; 
              j = 119;
              break;
              
          case 119:
              countryNames[i] = str0;
              i = 121; 
              str1 = ""; 
              j = 120;
              break;
              
          case 120:
              countryNames[i] = str0;
              i = 122; 
              str1 = ""; 
              j = 121;
              break;
              
          case 121:
              countryNames[i] = str0;
              i = 123; 
              str1 = ""; 
              j = 122;
              break;
              
          case 122:
              countryNames[i] = str0;
              i = 124; 
              str1 = ""; 
              j = 123;
              break;
              
          case 123:
              countryNames[i] = str0;
              i = 125; 
              str1 = ""; 
              j = 124;
              break;
              
          case 124:
              countryNames[i] = str0;
              i = 126; 
              str1 = ""; 
              j = 125;
              break;
              
          case 125:
              countryNames[i] = str0;
              i = 127; 
              str1 = ""; 
              j = 126;
              break;
              
          case 126:
              countryNames[i] = str0;
              i = 128; 
              str1 = ""; 
              j = 127;
              break;
              
          case 127:
              countryNames[i] = str0;
              i = 129; 
              str1 = ""; 
              j = 128;
              break;
              
          case 128:
              countryNames[i] = str0;
              i = 130; 
              str1 = ""; 
              j = 129;
              break;
              
          case 129:
              countryNames[i] = str0;
              i = 131; 
              str1 = ""; 
              j = 130;
              break;
              
          case 130:
              countryNames[i] = str0;
              i = 132; 
              str1 = ""; 
              j = 131;
              break;
              
          case 131:
              countryNames[i] = str0;
              i = 133; 
              str1 = ""; 
              j = 132;
              break;
              
          case 132:
              countryNames[i] = str0;
              i = 134; 
              str1 = ""; 
              j = 133;
              break;
              
          case 133:
              countryNames[i] = str0;
              i = 135; 
              str1 = ""; 
              j = 134;
              break;
              
          case 134:
              countryNames[i] = str0;
              i = 136; 
              str1 = ""; 
              j = 135;
              break;
              
          case 135:
              countryNames[i] = str0;
              i = 137; 
              str1 = ""; 
              j = 136;
              break;
              
          // Case 136 writes slot 137; slot numbers stay exactly one above the case label all the
          // way down.
          case 136:
              countryNames[i] = str0;
              i = 138; 
              str1 = ""; 
              j = 137;
              break;
              
          case 137:
              countryNames[i] = str0;
              i = 139; 
              str1 = ""; 
              j = 138;
              break;
              
          case 138:
              countryNames[i] = str0;
              i = 140; 
              str1 = ""; 
              j = 139;
              break;
              
          case 139:
              countryNames[i] = str0;
              i = 141; 
              str1 = ""; 
              j = 140;
              break;
              
          case 140:
              countryNames[i] = str0;
              i = 142; 
              str1 = ""; 
              j = 141;
              break;
              
          case 141:
              countryNames[i] = str0;
              i = 143; 
              str1 = ""; 
              j = 142;
              break;
              
          case 142:
              countryNames[i] = str0;
              i = 144; 
              str1 = ""; 
              j = 143;
              break;
              
          case 143:
              countryNames[i] = str0;
              i = 145; 
              str1 = ""; 
              j = 144;
              break;
              
          case 144:
              countryNames[i] = str0;
              i = 146; 
              str1 = ""; 
              j = 145;
              break;
              
          case 145:
              countryNames[i] = str0;
              i = 147; 
              str1 = ""; 
              j = 146;
              break;
              
          case 146:
              countryNames[i] = str0;
              i = 148; 
              str1 = ""; 
              j = 147;
              break;
              
          case 147:
              countryNames[i] = str0;
              i = 149; 
              str1 = ""; 
              j = 148;
              break;
              
          case 148:
              countryNames[i] = str0;
              i = 150; 
              str1 = ""; 
              j = 149;
              break;
              
          case 149:
              countryNames[i] = str0;
              i = 151; 
              str1 = ""; 
              j = 150;
              break;
              
          case 150:
              countryNames[i] = str0;
              i = 152; 
              str1 = ""; 
              j = 151;
              break;
              
          case 151:
              countryNames[i] = str0;
              i = 153; 
              str1 = ""; 
              j = 152;
              break;
              
          case 152:
              countryNames[i] = str0;
              i = 154; 
              str1 = ""; 
              j = 153;
              break;
              
          case 153:
              countryNames[i] = str0;
              i = 155; 
              str1 = ""; 
              j = 154;
              break;
              
          case 154:
              countryNames[i] = str0;
              i = 156; 
              str1 = ""; 
              j = 155;
              break;
              
          case 155:
              countryNames[i] = str0;
              i = 157; 
              str1 = ""; 
              j = 156;
              break;
              
          case 156:
              countryNames[i] = str0;
              i = 158; 
              str1 = ""; 
              j = 157;
              break;
              
          case 157:
              countryNames[i] = str0;
              i = 159; 
              str1 = ""; 
              j = 158;
              break;
              
          case 158:
              countryNames[i] = str0;
              i = 160; 
              str1 = ""; 
              j = 159;
              break;
              
          case 159:
              countryNames[i] = str0;
              i = 161; 
              str1 = ""; 
              j = 160;
              break;
              
          case 160:
              countryNames[i] = str0;
              i = 162; 
              str1 = ""; 
              j = 161;
              break;
              
          case 161:
              countryNames[i] = str0;
              i = 163; 
              str1 = ""; 
              j = 162;
              break;
              
          case 162:
              countryNames[i] = str0;
              i = 164; 
              str1 = ""; 
              j = 163;
              break;
              
          case 163:
              countryNames[i] = str0;
              i = 165; 
              str1 = ""; 
              j = 164;
              break;
              
          case 164:
              countryNames[i] = str0;
              i = 166; 
              str1 = ""; 
              j = 165;
              break;
              
          case 165:
              countryNames[i] = str0;
              i = 167; 
              str1 = ""; 
              j = 166;
              break;
              
          case 166:
              countryNames[i] = str0;
              i = 168; 
              str1 = ""; 
              j = 167;
              break;
              
          case 167:
              countryNames[i] = str0;
              i = 169; 
              str1 = ""; 
              j = 168;
              break;
              
          case 168:
              countryNames[i] = str0;
              i = 170; 
              str1 = ""; 
              j = 169;
              break;
              
          case 169:
              countryNames[i] = str0;
              i = 171; 
              str1 = ""; 
              j = 170;
              break;
              
          case 170:
              countryNames[i] = str0;
              i = 172; 
              str1 = ""; 
              j = 171;
              break;
              
          case 171:
              countryNames[i] = str0;
              i = 173; 
              str1 = ""; 
              j = 172;
              break;
              
          case 172:
              countryNames[i] = str0;
              i = 174; 
              str1 = ""; 
              j = 173;
              break;
              
          case 173:
              countryNames[i] = str0;
              i = 175; 
              str1 = ""; 
              j = 174;
              break;
              
          case 174:
              countryNames[i] = str0;
              i = 176; 
              str1 = ""; 
              j = 175;
              break;
              
          case 175:
              countryNames[i] = str0;
              i = 177; 
              str1 = ""; 
              j = 176;
              break;
              
          case 176:
              countryNames[i] = str0;
              i = 178; 
              str1 = ""; 
              j = 177;
              break;
              
          case 177:
              countryNames[i] = str0;
              i = 179; 
              str1 = ""; 
              j = 178;
              break;
              
          case 178:
              countryNames[i] = str0;
              i = 180; 
              str1 = ""; 
              j = 179;
              break;
              
          case 179:
              countryNames[i] = str0;
              i = 181; 
              str1 = ""; 
              j = 180;
              break;
              
          case 180:
              countryNames[i] = str0;
              i = 182; 
              str1 = ""; 
              j = 181;
              break;
              
          case 181:
              countryNames[i] = str0;
              i = 183; 
              str1 = ""; 
              j = 182;
              break;
              
          case 182:
              countryNames[i] = str0;
              i = 184; 
              str1 = ""; 
              j = 183;
              break;
              
          case 183:
              countryNames[i] = str0;
              i = 185; 
              str1 = ""; 
              j = 184;
              break;
              
          case 184:
              countryNames[i] = str0;
              i = 186; 
              str1 = ""; 
              j = 185;
              break;
              
          case 185:
              countryNames[i] = str0;
              i = 187; 
              str1 = ""; 
              j = 186;
              break;
              
          case 186:
              countryNames[i] = str0;
              i = 188; 
              str1 = ""; 
              j = 187;
              break;
              
          case 187:
              countryNames[i] = str0;
              i = 189; 
              str1 = ""; 
              j = 188;
              break;
              
          case 188:
              countryNames[i] = str0;
              i = 190; 
              str1 = ""; 
              j = 189;
              break;
              
          case 189:
              countryNames[i] = str0;
              i = 191; 
              str1 = ""; 
              j = 190;
              break;
              
          case 190:
              countryNames[i] = str0;
              i = 192; 
              str1 = ""; 
              j = 191;
              break;
              
          case 191:
              countryNames[i] = str0;
              i = 193; 
              str1 = ""; 
              j = 192;
              break;
              
          case 192:
              countryNames[i] = str0;
              i = 194; 
              str1 = ""; 
              j = 193;
              break;
              
          case 193:
              countryNames[i] = str0;
              i = 195; 
              str1 = ""; 
              j = 194;
              break;
              
          case 194:
              countryNames[i] = str0;
              i = 196; 
              str1 = ""; 
              j = 195;
              break;
              
          case 195:
              countryNames[i] = str0;
              i = 197; 
              str1 = ""; 
              j = 196;
              break;
              
          case 196:
              countryNames[i] = str0;
              i = 198; 
              str1 = ""; 
              j = 197;
              break;
              
          case 197:
              countryNames[i] = str0;
              i = 199; 
              str1 = ""; 
              j = 198;
              break;
              
          case 198:
              countryNames[i] = str0;
              i = 200; 
              str1 = ""; 
              j = 199;
              break;
              
          case 199:
              countryNames[i] = str0;
              i = 201; 
              str1 = ""; 
              j = 200;
              break;
              
          // Case 200 writes slot 201. The remaining 35 cases, 201 through 235, fill slots 202
          // through 236.
          case 200:
              countryNames[i] = str0;
              i = 202; 
              str1 = ""; 
              j = 201;
              break;
              
          case 201:
              countryNames[i] = str0;
              i = 203; 
              str1 = ""; 
              j = 202;
              break;
              
          case 202:
              countryNames[i] = str0;
              i = 204; 
              str1 = ""; 
              j = 203;
              break;
              
          case 203:
              countryNames[i] = str0;
              i = 205; 
              str1 = ""; 
              j = 204;
              break;
              
          case 204:
              countryNames[i] = str0;
              i = 206; 
              str1 = ""; 
              j = 205;
              break;
              
          case 205:
              countryNames[i] = str0;
              i = 207; 
              str1 = ""; 
              j = 206;
              break;
              
          case 206:
              countryNames[i] = str0;
              i = 208; 
              str1 = ""; 
              j = 207;
              break;
              
          case 207:
              countryNames[i] = str0;
              i = 209; 
              str1 = ""; 
              j = 208;
              break;
              
          case 208:
              countryNames[i] = str0;
              i = 210; 
              str1 = ""; 
              j = 209;
              break;
              
          case 209:
              countryNames[i] = str0;
              i = 211; 
              str1 = ""; 
              j = 210;
              break;
              
          case 210:
              countryNames[i] = str0;
              i = 212; 
              str1 = ""; 
              j = 211;
              break;
              
          case 211:
              countryNames[i] = str0;
              i = 213; 
              str1 = ""; 
              j = 212;
              break;
              
          case 212:
              countryNames[i] = str0;
              i = 214; 
              str1 = ""; 
              j = 213;
              break;
              
          case 213:
              countryNames[i] = str0;
              i = 215; 
              str1 = ""; 
              j = 214;
              break;
              
          case 214:
              countryNames[i] = str0;
              i = 216; 
              str1 = ""; 
              j = 215;
              break;
              
          case 215:
              countryNames[i] = str0;
              i = 217; 
              str1 = ""; 
              j = 216;
              break;
              
          case 216:
              countryNames[i] = str0;
              i = 218; 
              str1 = ""; 
              j = 217;
              break;
              
          case 217:
              countryNames[i] = str0;
              i = 219; 
              str1 = ""; 
              j = 218;
              break;
              
          case 218:
              countryNames[i] = str0;
              i = 220; 
              str1 = ""; 
              j = 219;
              break;
              
          case 219:
              countryNames[i] = str0;
              i = 221; 
              str1 = ""; 
              j = 220;
              break;
              
          case 220:
              countryNames[i] = str0;
              i = 222; 
              str1 = ""; 
              j = 221;
              break;
              
          case 221:
              countryNames[i] = str0;
              i = 223; 
              str1 = ""; 
              j = 222;
              break;
              
          case 222:
              countryNames[i] = str0;
              i = 224; 
              str1 = ""; 
              j = 223;
              break;
              
          case 223:
              countryNames[i] = str0;
              i = 225; 
              str1 = ""; 
              j = 224;
              break;
              
          case 224:
              countryNames[i] = str0;
              i = 226; 
              str1 = ""; 
              j = 225;
              break;
              
          case 225:
              countryNames[i] = str0;
              i = 227; 
              str1 = ""; 
              j = 226;
              break;
              
          case 226:
              countryNames[i] = str0;
              i = 228; 
              str1 = ""; 
              j = 227;
              break;
              
          case 227:
              countryNames[i] = str0;
              i = 229; 
              str1 = ""; 
              j = 228;
              break;
              
          case 228:
              countryNames[i] = str0;
              i = 230; 
              str1 = ""; 
              j = 229;
              break;
              
          case 229:
              countryNames[i] = str0;
              i = 231; 
              str1 = ""; 
              j = 230;
              break;
              
          case 230:
              countryNames[i] = str0;
              i = 232; 
              str1 = ""; 
              j = 231;
              break;
              
          case 231:
              countryNames[i] = str0;
              i = 233; 
              str1 = ""; 
              j = 232;
              break;
              
          case 232:
              countryNames[i] = str0;
              i = 234; 
              str1 = ""; 
              j = 233;
              break;
              
          case 233:
              countryNames[i] = str0;
              i = 235; 
              str1 = ""; 
              j = 234;
              break;
              
          case 234:
              countryNames[i] = str0;
              i = 236; 
              str1 = ""; 
              j = 235;
              break;
              
          // Final pass: i is 236, the last valid index of the 237-slot array, so after this write
          // all slots from 0 to 236 hold a decoded name. The labelled break leaves loop A. A
          // further case without a larger array would write past the end and throw
          // ArrayIndexOutOfBoundsException.
          case 235:
              countryNames[i] = str0;
              break A;
          }
      }
      
      // Locale whose country code the next putCountry call uses. It starts at Locale.US, and each
      // case moves it on after registering.
      Locale lastLoc = Locale.US;
      // Reuses j as the state of loop B, again starting at -1 so that the first case runs first.
      j = -1;

      // Labelled loop that registers seven code-to-name pairs in countriesByCode, one per pass,
      // and ends through break B in case 5.
      B: while (true) {
          // Fresh literal for this pass, decoded the same way as the names in loop A.
          String str0 = "";
          // The decoded, interned string becomes the map value for the country code of lastLoc.
          String str1 = fromXorChars (toXorChars (str0));

          // Each case registers the current lastLoc and then sets lastLoc to the next locale, so
          // the string decoded in a pass pairs with the locale chosen by the previous case.
          switch (j) {
          case -1:
              // Registers under the code of Locale.US, which is "US".
              putCountry (lastLoc, str1);
              // Locale.UK has the country code "GB", so the next pass stores under "GB", not "UK".
              lastLoc = Locale.UK;
              str0 = ""; 
              j = 0;
              break;
              
          case 0:
              putCountry (lastLoc, str1);
              // Next key is "DE", the country code of Locale.GERMANY.
              lastLoc = Locale.GERMANY;
              str0 = "";
              j = 1;
              break;
              
          case 1:
              putCountry (lastLoc, str1);
              // Next key is "FR", the code of Locale.FRANCE.
              lastLoc = Locale.FRANCE;
              str0 = "";
              j = 2;
              break;
              
          case 2:
              putCountry (lastLoc, str1);
              // Next key is "IT", the code of Locale.ITALY.
              lastLoc = Locale.ITALY;
              str0 = "";
              j = 3;
              break;

          case 3:
              putCountry (lastLoc, str1);
              // Next key is "JP", the code of Locale.JAPAN.
              lastLoc = Locale.JAPAN;
              str0 = "";
              j = 4;
              break;
              
          case 4:
              putCountry (lastLoc, str1);
              // Next key is "CA", the code of Locale.CANADA.
              lastLoc = Locale.CANADA;
              str0 = "";
              j = 5;
              break;
              
          // Last pass registers "CA". The seven keys US, GB, DE, FR, IT, JP and CA are distinct,
          // so no put replaces an earlier one and the map ends with seven entries.
          case 5:
              putCountry (lastLoc, str1);
              break B;
          }
      }
   }

   /**
    * Constructor.
    * <p>
    * Selects the country of the default locale.</p>
    */
   public CountryCombobox () {
      // Hands the shared static name array to the superclass as the list contents. The static
      // initializer has already run by the time any constructor executes, so all 237 slots are
      // filled.
      super (countryNames);
      // Non-editable matters for selection: a standard non-editable JComboBox ignores
      // setSelectedItem for a value that is not in its list, and selectCountry relies on that to
      // detect a failed name match.
      setEditable (false);

      // Looks up the name for the default locale's country. This is null when that code is not one
      // of the seven registered in the static initializer.
      Object defaultCountry = getDefaultCountry ();
      // With null, a standard JComboBox ends with no item selected. With a name that is not in the
      // list, a non-editable box keeps its current selection instead.
      setSelectedItem (defaultCountry);
   }

   /**
    * To register countries in the hash map.
    *
    * @param locale   the country locale.
    * @param country  the country name.
    */
   public static void putCountry (Locale locale, String country) {
      // Stores the name under the two-letter country code returned by getCountry. A second call
      // with the same code replaces the earlier name, and a null locale throws
      // NullPointerException.
      countriesByCode.put (locale.getCountry (), country);
   }

   /**
    * Gets the default country.
    *
    * @return the default country name.
    */
   public String getDefaultCountry () {
      // Default locale of the JVM, read on each call, so a later Locale.setDefault changes the
      // result.
      Locale locale = Locale.getDefault ();
      // Plain HashMap lookup by country code. For example, a default locale of Locale.FRANCE gives
      // the key "FR" and the name registered for it, while any code outside the seven yields null.
      return (String) countriesByCode.get (locale.getCountry ());
   }

   /**
    * Gets the selected country.
    * A shortcut for {@link #getSelectedItem()}.
    *
    * @return the selected country name.
    */
   public String getSelectedCountry () {
      // Casts the combo box selection; the result is null when no item is selected.
      return (String) getSelectedItem ();
   }

   /**
    * Selects this country in the combobox, by name or by country code.
    *
    * @param country  the country to select.
    */
   public void selectCountry (String country) {
      // First tries the argument as a display name. With standard non-editable behaviour this
      // changes the selection only if the name is one of the listed entries.
      setSelectedItem (country);
      // Reads back what is actually selected, which shows whether the name attempt took effect.
      String selectedCountry = (String) getSelectedItem ();

      // Reached when the argument did not end up selected, for example a country code that is not
      // itself a listed name.
      if (!StringUtils.areEqual (selectedCountry, country)) {
         // Second attempt treats the argument as a country code: "DE" maps to the name stored for
         // Locale.GERMANY. Only the seven codes registered in the static initializer resolve here.
         String countryByCode = (String) countriesByCode.get (country);
         // A registered code selects its mapped name.
         if (countryByCode != null) {
            setSelectedItem (countryByCode);
            // The code-based selection is kept only while StateCombobox.flag is zero. For any
            // other value, control falls through and the selection is cleared below.
            if (StateCombobox.flag == 0) {
               return;
            }
         }
         // Clears the selection when the argument matched neither a listed name nor a registered
         // code, and also in the non-zero flag case above, so getSelectedCountry then returns
         // null.
         setSelectedItem (null);
      }
   }

   /**
    * Shows a country combobox in a modal dialog.
    *
    * @param args  command line parameters (ignored).
    */
   public static void showDialog (String[] args) {
      // Reads StateCombobox.flag once, before the dialog opens, so a change to it while the dialog
      // is showing does not affect the check at the end.
      int flag = StateCombobox.flag;
      // Creates a dialog with no explicit owner window.
      JDialog dlgCountries = new JDialog ();
      // A JDialog's children go into its content pane.
      Container cp = dlgCountries.getContentPane ();
      // Adds a fresh combobox, which preselects the default locale's country just as its
      // constructor does for any instance.
      cp.add (new CountryCombobox ());
      // Modality must be set before setVisible, so that the call below blocks the caller until the
      // user closes the dialog.
      dlgCountries.setModal (true);
      // Sizes the dialog to the preferred size of the combobox it holds.
      dlgCountries.pack ();
      // For a modal dialog this call returns only after the dialog has been closed.
      dlgCountries.setVisible (true);
      // Runs only after the modal dialog has closed, and uses the flag value captured before it
      // opened.
      if (flag != 0) {
         BasicAction.counter++;
      }
   }

   // Decoding of the string constants
   private static char[] toXorChars (String str) {
      // toCharArray returns a new array, so the in-place XOR below never alters the literal passed
      // in.
      char[] cv = str.toCharArray ();
      int len;

      // Runs at most once. Arrays of length 0, or of two or more characters, are returned
      // unchanged; only a one-character array leaves the loop.
      A: while (true) {
         len = cv.length;
         if (len >= 2 || len == 0) {
            return cv;
         }
         if (len != 0) {
            break A;
         }
      }
      // A one-character array is XORed with '9' here. fromXorChars then XORs index 0 with 'T', so
      // the net key for a single character is '9' ^ 'T', that is 0x39 ^ 0x54 = 0x6D.
      cv[0] ^= '9';
      return cv;
   }

   /**
    * XORs each character in place with a key chosen by its index modulo 5, then returns the array
    * as an interned String. The compare flag decides whether a pass checks for the end or
    * transforms the next character.
    */
   private static String fromXorChars (char[] cv) {
      // Index of the next character to transform.
      int i = 0;
      int len = cv.length;
      // For length 1 the first pass skips the end check and transforms index 0 directly. For any
      // other length it starts with the end check, which returns at once for an empty array.
      boolean compare = len != 1;

      A: while (true) {
         if (compare) {
            // All len characters have been transformed exactly once; an empty array reaches here
            // on the first pass.
            if (len <= i) {
               String str = new String (cv);
               // intern returns the canonical pooled instance, so equal decoded strings share one
               // object.
               return str.intern ();
            }
            // Arrays of two or more characters come here on the first pass only; the next pass
            // starts transforming at index 0.
            compare = false;
            continue A;
         }
         else {
            // Current character; the compound XOR below keeps it a char without an explicit cast.
            char mod = cv[i];
            char[] cv2 = cv;
            int i2 = i;
            // Keys cycle every five positions: index 0 uses 'T', 1 uses 23, 2 uses 11, 3 uses '@',
            // 4 uses '9', and index 5 starts over with 'T'. For example, index 7 gives 7 % 5 = 2
            // and is XORed with 11.
            switch (i % 5) {
            case 0 :
               mod ^= 'T';
               // Writes the changed character back into the caller's array, which is the one later
               // returned as a String.
               cv2[i2] = mod;
               break;
            case 1 :
               mod ^= 23;
               cv2[i2] = mod;
               break;
            case 2 :
               mod ^= 11;
               cv2[i2] = mod;
               break;
            case 3 :
               mod ^= '@';
               cv2[i2] = mod;
               break;
            // Covers remainder 4 only, because i is never negative and i % 5 therefore lies
            // between 0 and 4.
            default :
               mod ^= '9';
               cv2[i2] = mod;
               break;
            }
            // Moves to the next index, and compare becomes true once i reaches len, so the next
            // pass returns. With len 3, the first pass only clears compare, the next three
            // transform indexes 0, 1 and 2, and the fifth returns.
            i++;
            compare = len <= i;
            continue A;
         }
      }
   }
}
