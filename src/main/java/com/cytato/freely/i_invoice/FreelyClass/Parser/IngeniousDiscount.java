/*
 * Applies a discount formula to an amount and returns what remains. The formula is a chain of
 * terms joined by '+' or '/', each a number with an optional leading minus and an optional
 * trailing '%'. Terms are read left to right and each is subtracted from a running subtotal, so a
 * percentage is taken of what the earlier terms left. For 100 with "10% + 5", the first term
 * removes 10 giving 90 and the second removes 5 giving 85.
 */
package com.cytato.freely.i_invoice.FreelyClass.Parser;

public class IngeniousDiscount {

        public static Double CalcDiscount(Double dAmount, String sDiscount) throws Exception
            {

                // A null formula throws; an empty or all-blank one leaves the loop at once and
                // returns the amount unchanged.
                if(sDiscount==null) throw new Exception("formula");
                Double subTotal = dAmount ;
                final int formulaLength = sDiscount.length();
                int startPosition = 0;

                for (int index = startPosition; index >= 0 && index < formulaLength; ) {
                    // Skip whitespace.
                    while (index < formulaLength && Character.isWhitespace(sDiscount.charAt(index))) {
                        index++;
                    }

                    if (index >= formulaLength) {
                        break;
                    }

                    // A negative term is subtracted as a negative, so "-5" on 100 yields 105.
                    boolean bMinus=false;
                    // Leading minus sign
                    if (sDiscount.charAt(index)=='-')
                    {
                        bMinus=true;
                        index++;
                    }

                    if (index >= formulaLength) {
                        throw new Exception(String.format("Expected digit character at position %s", index));
                    }

                    // Each term has to start with a digit, so ".5" is rejected here.
                    if (!Character.isDigit(sDiscount.charAt(index))) {
                        if(bMinus)
                            throw new Exception(String.format("Expected digit character at position %s", index));
                        else
                            throw new Exception(" InvalidDiscountException " + sDiscount.charAt(index));
                    }

                    String sValue = "";
                    boolean hasDecimalPointBeenFound = false;
                    // Digits and at most one '.' are collected; a second '.' ends the number, and
                    // since it is not a separator the check below throws, as for "1.5.2".
                    while (index < formulaLength
                            && (Character.isDigit(sDiscount.charAt(index)) || (sDiscount.charAt(index) == '.' && !hasDecimalPointBeenFound))) {
                        sValue=String.format("%s%s",sValue, sDiscount.charAt(index));
                        if (sDiscount.charAt(index) == '.') {
                            hasDecimalPointBeenFound = true;
                        }
                        index++;
                    }
                    Double dLast = Double.parseDouble(sValue);
                    if(bMinus)  dLast=-dLast;

                    // Skip whitespace.
                    while (index < formulaLength && Character.isWhitespace(sDiscount.charAt(index))) {
                        index++;
                    }

                    // handle %
                    if((index < formulaLength) && (sDiscount.charAt(index)=='%')) {
                        index++;
                        // The percentage uses the current subtotal: "10%/10%" on 100 removes 10,
                        // then 9, leaving 81.
                        dLast*=subTotal;
                        dLast/=100;
                    }

                    subTotal-=dLast;

                    // Skip whitespace.
                    while (index < formulaLength && Character.isWhitespace(sDiscount.charAt(index))) {
                        index++;
                    }

                    if (index >= formulaLength) {
                        continue;
                    } else if (sDiscount.charAt(index)=='+'|| sDiscount.charAt(index)=='/')   {
                        // Skip the separator
                        index++;
                    }  else {
                        throw new Exception(String.format("Expected character '+' or '/' at position %s. ", index));
                    }
                }

                return subTotal;
            }

}
