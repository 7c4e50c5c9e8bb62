/*
 * Keeps a single saved level number for the menu screen in the record store "LeveLock". The
 * constructor opens the store, creating it if absent, with an enumeration over all its records.
 * saveLevel stores the number as a four-byte int in the first record, and loadLevel reads it back
 * into owner.savedLevel.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class LevelStore {

	/**
	 * These stay null when opening fails, and destroyApp reaches through them to close the store.
	 */
	public RecordStore recordStore;
	public RecordEnumeration recordEnum;
	MenuCanvas owner;

	
	
	public LevelStore(MenuCanvas menuScreen) {
		this.recordStore = null;
		this.recordEnum = null;
		this.owner = menuScreen;
		try {

			this.recordStore = RecordStore.openRecordStore("LeveLock", true);
			// keepUpdated is true so numRecords counts the record saveLevel adds; a stale count of
			// zero would make every save add another record.
			this.recordEnum = this.recordStore.enumerateRecords(null, null,true);
			
		} catch (Exception e) {
			
		}
		
	}
	
	public   final void saveLevel(int levelCount) 
	{
	     ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        DataOutputStream dos =new DataOutputStream(bos);
			
	        try
	        {
	        	dos.writeInt(levelCount);
				byte[] data = bos.toByteArray();
	            if(this.recordEnum.numRecords()==0)
	            {
	            	this.recordStore.addRecord(data, 0, data.length);
	            }
	            else
	            {       
						// Rewinding makes nextRecordId return the first record in enumeration
						// order, the same one loadLevel reads.
						this.recordEnum.reset();
				    int recId = this.recordEnum.nextRecordId();
				        this.recordStore.setRecord(recId, data, 0, data.length); 
	            }
      
	        }catch(Exception e)
	        {
	            System.out.println("Exception in Add(level)    "+e);
	            
	        }
		}
	/**
	 * On an empty store, savedLevel keeps its current value.
	 */
	public   final void loadLevel() 
	{
		 try
		   {

			  if(this.recordEnum.numRecords()!=0)
	            {  
	            		this.recordEnum.reset();
			    	int recId = this.recordEnum.nextRecordId();
	                ByteArrayInputStream bas = new ByteArrayInputStream(this.recordStore.getRecord(recId)); 
	                DataInputStream dis = new DataInputStream(bas);
					int levelCount = dis.readInt();
					this.owner.savedLevel = levelCount;
			    }

		     }
		   catch(Exception e)
		   {
		   	System.out.println("Exception in printScoresHelpe    "+e);
			e.printStackTrace();
		   }
	}
}
