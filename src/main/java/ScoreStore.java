/*
 * Keeps a high-score table in the record store "scores11", each record holding a long score
 * followed by a UTF name and a UTF info string. As a RecordComparator it orders records by score,
 * highest first. readScores uses that order to copy the top five into the owner's highScoreNames,
 * highScoreInfos and highScores arrays. addScore adds a record only when isHighScore finds the
 * score beats one of those five. readScores, addScore and resetScores each close the store at the
 * end, so one instance serves one such call.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore implements RecordFilter, RecordComparator{

	MenuCanvas owner;
	private RecordStore scoreStore = null;

	/**
	 * Returns true only for records whose name equals the static playerName, and a null playerName
	 * matches nothing. The score is read first only to reach the name; if reading fails the name
	 * stays null and the result is false.
	 */
	public final boolean matches(byte[] candidate) throws IllegalArgumentException {
		if(playerName == null){
			return false;
		}
		ByteArrayInputStream b_in = new ByteArrayInputStream(candidate);
		DataInputStream d_in = new DataInputStream(b_in);

		String stringName = null;
		try {
			long score = d_in.readLong();
			stringName = d_in.readUTF();
			
		} catch (EOFException e) {
			System.out.println(e);
e.printStackTrace();
		} catch (IOException e) {
			System.out.println(e);
e.printStackTrace();
		}
		return playerName.equals(stringName);
	}

	public final int compare(byte[] arg0, byte[] arg1) {

		ByteArrayInputStream b_in1 = new ByteArrayInputStream(arg0);
		DataInputStream d_in1 = new DataInputStream(b_in1);

		ByteArrayInputStream b_in2 = new ByteArrayInputStream(arg1);
		DataInputStream d_in2 = new DataInputStream(b_in2);
		long set1 = 0, set2 =0;
		try {
			set1 = d_in1.readLong();
			set2 = d_in2.readLong();
		} catch (EOFException e) {
			System.out.println(e);
e.printStackTrace();
		} catch (IOException e) {
			System.out.println(e);
e.printStackTrace();
		}

		// A higher score PRECEDES, so enumerations built with this comparator list records best
		// first: 100 against 90 gives PRECEDES. If a read fails, the unread values stay 0.
		if (set1 > set2) {
			return RecordComparator.PRECEDES;
		} else if (set1 < set2) {
			return RecordComparator.FOLLOWS;
		}

		return RecordComparator.EQUIVALENT;
	}
	/**
	 * Static, so every instance's matches tests against the same name.
	 */
	public static String playerName = null;
	public ScoreStore(MenuCanvas menuScreen) {
	this.owner = menuScreen;
		try {
			this.scoreStore = RecordStore.openRecordStore("scores11", true);
		} catch (RecordStoreException rse) {
			System.out.println(rse);
rse.printStackTrace();
		}
	}
	/**
	 * Scores that do not qualify are not added. Either way the store is closed, so later calls
	 * need a new ScoreStore.
	 */
	public final void addScore(long score, String name, String info) {
		System.out.println("Addee"+score);
		if(!isHighScore(score)){
			closeStore();
			return;
		}
		ByteArrayOutputStream b_out = new ByteArrayOutputStream();

		DataOutputStream d_out = new DataOutputStream(b_out);

		try {
			d_out.writeLong(score);
			d_out.writeUTF(name);
			d_out.writeUTF(info);
			System.out.println("Addee");
		} catch (IOException e) {
			System.out.println(e);
e.printStackTrace();
		}
		byte[] userData = b_out.toByteArray();

		try {
			System.out.println("adding ");
			this.scoreStore.addRecord(userData, 0, userData.length);
		} catch (RecordStoreException e) {
			System.out.println(e);
e.printStackTrace();
		}

		closeStore();
	}
	private void loadScores(RecordEnumeration enu) {

		int index = 0;
		try {
			// index<=4 stops after five stored entries, indexes 0 to 4, so the owner's arrays need
			// at least five slots. A record that ends early skips the assignments and does not
			// advance index.
			while (enu.hasNextElement()&&index<=4) 
            {
	            
				int recId = enu.nextRecordId();
				System.out.println(index);

				ByteArrayInputStream b_in = new ByteArrayInputStream(this.scoreStore.getRecord(recId));
				DataInputStream d_in = new DataInputStream(b_in);
				try {
					long score = d_in.readLong();

					String name = d_in.readUTF();

					String info = d_in.readUTF();

					System.out.println(name + " = " + score+info);

               this.owner.highScoreNames[index]=name;
						this.owner.highScoreInfos[index]=info;
			   this.owner.highScores[index] =  score ;
			  index++;
				} catch (EOFException e) 
                {
		System.out.println("Rms Problem line no 194"+e);
                    e.printStackTrace();
                }

			}
		} catch (RecordStoreException e) {
			System.out.println(e);
e.printStackTrace();
		} catch (IOException e) 
        {
			System.out.println(e);
e.printStackTrace();
		}
	}
	public final void readScores() {

		RecordEnumeration enu;

		try {
			// Passing this as comparator gives best-first order, so the first five read are the
			// top five.
			enu = this.scoreStore.enumerateRecords(null, this , true);
			loadScores(enu);
		} catch (RecordStoreException e) {
			System.out.println("Problem In printscore" + e);
e.printStackTrace();
		}
		closeStore();
	}
	/**
	 * With fewer than 5 records any score qualifies. Otherwise it must be strictly greater than
	 * one of the top five, best first: against 100,90,80,70,60, a score of 60 fails and 61 passes.
	 */
	private boolean qualifies(RecordEnumeration enu, long score) {

		boolean qualify = false;
		try {
			// Counts all records, not just the five read, so with five or more stored the loop
			// below decides.
			if (this.scoreStore.getNumRecords() < 5 ) // if less than 5 scores, then always qualify
            {
			return true;
			}

			int index = 0;
			// The post-increment tests index before adding one, so at most five records are read.
			while (enu.hasNextElement()&&index++<=4) {
				int recId = enu.nextRecordId();
		ByteArrayInputStream b_in = new ByteArrayInputStream(this.scoreStore.getRecord(recId));
				DataInputStream d_in = new DataInputStream(b_in);
				try {
					
					long rscore = d_in.readLong();

					String name = d_in.readUTF();

					String info = d_in.readUTF();

					if (score > rscore) {
						qualify = true;
					}

				} catch (EOFException e) {
		System.out.println("line no 272"+e);
            e.printStackTrace();
				}

			}

		} catch (RecordStoreException rse) {
			System.out.println(rse);
rse.printStackTrace();
		} catch (IOException ioe) 
        {
			System.out.println(ioe);
ioe.printStackTrace();
		}
		return qualify;
	}

	private boolean isHighScore(long score) {
		boolean qualifies = false;
		RecordEnumeration enu;
		try {
			// Sorted with this comparator, so qualifies checks the five best scores rather than
			// any five.
			enu = this.scoreStore.enumerateRecords(null,
					this, true);
			qualifies = qualifies(enu, score);
		} catch (RecordStoreException e) {
			System.out.println("Problem In printscore" + e);
e.printStackTrace();
		}
		return qualifies;
	}
	public final void resetScores() 
    { 
try {
	System.out.println("aaya hai");
		// The store is closed before deleting because deleteRecordStore fails while the store is
		// open.
		this.scoreStore.closeRecordStore();
		RecordStore.deleteRecordStore ("scores11");
}
           catch(RecordStoreException rse)
            {
       System.out.println("Exeption hai resetscor me       "+rse);

   	  }
	}
	private void closeStore() 
        {
        try {
            System.out.println("aaya hai");
            this.scoreStore.closeRecordStore();
        } 
        catch(RecordStoreException rse) 
        {
       System.out.println("Exeption hai resetscor me       "+rse);
        }
    }
}
