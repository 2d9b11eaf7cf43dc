/*
 * Parcelable.Creator that rebuilds a zzq from a SafeParcel: it finds the payload end from the
 * header, reads fields by id into locals in whatever order they arrive, skips ids it does not
 * know, and passes the collected values to the constructor.
 */
package app.misc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;

public final class MeasurementParamsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Reads the object header and returns the position where this object's payload ends; the
      // loop below must stay within it.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Fields absent from the parcel keep these defaults: "" for 25 and 26, 0 for the longs, null
      // for the other strings, lists and the boxed boolean.
      String field25 = "";
      String field26 = "";
      long field6 = 0L;
      long field7 = 0L;
      long field13 = 0L;
      long field14 = 0L;
      long field22 = 0L;
      String field2 = null;
      String field3 = null;
      String field4 = null;
      String field5 = null;
      String field8 = null;
      String field12 = null;
      String field19 = null;
      Boolean field21 = null;
      ArrayList<String> field23 = null;
      String field24 = null;
      String field27 = null;
      // field11 defaults to Integer.MIN_VALUE widened to a long, not 0, and fields 9 and 16
      // default to true.
      long field11 = Integer.MIN_VALUE;
      boolean field9 = true;
      boolean field10 = false;
      int field15 = 0;
      boolean field16 = true;
      boolean field18 = false;

      while (parcel.dataPosition() < end) {
         // Each header int carries the field id and the size of its payload, which the readers use
         // to advance.
         int header = parcel.readInt();
         switch (SafeParcelReader.getFieldId(header)) {
            case 2:
               field2 = SafeParcelReader.createString(parcel, header);
               break;
            case 3:
               field3 = SafeParcelReader.createString(parcel, header);
               break;
            case 4:
               field4 = SafeParcelReader.createString(parcel, header);
               break;
            case 5:
               field5 = SafeParcelReader.createString(parcel, header);
               break;
            case 6:
               field6 = SafeParcelReader.readLong(parcel, header);
               break;
            case 7:
               field7 = SafeParcelReader.readLong(parcel, header);
               break;
            case 8:
               field8 = SafeParcelReader.createString(parcel, header);
               break;
            case 9:
               field9 = SafeParcelReader.readBoolean(parcel, header);
               break;
            case 10:
               field10 = SafeParcelReader.readBoolean(parcel, header);
               break;
            case 11:
               field11 = SafeParcelReader.readLong(parcel, header);
               break;
            case 12:
               field12 = SafeParcelReader.createString(parcel, header);
               break;
            case 13:
               field13 = SafeParcelReader.readLong(parcel, header);
               break;
            case 14:
               field14 = SafeParcelReader.readLong(parcel, header);
               break;
            case 15:
               field15 = SafeParcelReader.readInt(parcel, header);
               break;
            case 16:
               field16 = SafeParcelReader.readBoolean(parcel, header);
               break;
            // There are no cases for ids 17 and 20, so those fall through to the default branch
            // and are skipped.
            case 18:
               field18 = SafeParcelReader.readBoolean(parcel, header);
               break;
            case 19:
               field19 = SafeParcelReader.createString(parcel, header);
               break;
            case 21:
               field21 = SafeParcelReader.readBooleanObject(parcel, header);
               break;
            case 22:
               field22 = SafeParcelReader.readLong(parcel, header);
               break;
            case 23:
               field23 = SafeParcelReader.createStringList(parcel, header);
               break;
            case 24:
               field24 = SafeParcelReader.createString(parcel, header);
               break;
            case 25:
               field25 = SafeParcelReader.createString(parcel, header);
               break;
            case 26:
               field26 = SafeParcelReader.createString(parcel, header);
               break;
            case 27:
               field27 = SafeParcelReader.createString(parcel, header);
               break;
            default:
               // Unknown ids are skipped by their declared size, so a parcel with extra fields
               // still reads.
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Fails if the reads did not finish exactly at end.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // Argument order must follow the constructor's positions, not the field ids alone; 17 and 20
      // have no slot.
      return new zzq(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field18, field19, field21, field22, field23, field24, field25, field26, field27);
   }

   @Override
   public final Object[] newArray(int size) {
      // Typed array so the Parcelable machinery can hold several zzq values.
      return new zzq[size];
   }
}
