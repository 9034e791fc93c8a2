/*
 * Walks a directory tree on a background thread, totals the count and size of image files, and
 * groups photos whose EXIF date-times fall within a few seconds of each other. doInBackground
 * starts scanPath, which drains a first-in, first-out queue of directories. For each directory,
 * scanDirectory lists the entries, queues subdirectories, reads EXIF values for images, then sorts
 * and groups that directory's dated images. Counters and progress are fields shared across all
 * directories, and results go to the Listener on the worker thread.
 */
package unnamed;

import android.content.Context;
import android.media.ExifInterface;
import android.os.AsyncTask;

import com.lorvaria.cleaner.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ScanTask extends AsyncTask<String, Integer, Long> {
   private ScanTask.Listener listener = null;
   private int fileCount = 0;
   private long totalSize = 0L;
   private int progress = 0;
   /**
    * Holds the directories still to be scanned. New ones are appended and removal takes index 0,
    * giving breadth-first order.
    */
   private ArrayList<String> pendingDirs = new ArrayList();
   private Context context;

   public ScanTask(Listener listener, Context context) {
      this.listener = listener;
      this.context = context;
   }

   private void onCleanup() {
   }

   private void scanDirectory(File dir) {
      // Hidden directories are skipped along with all their contents, while files and visible
      // directories go on.
      if (dir == null || !dir.isDirectory() || !dir.isHidden()) {
         if (this.listener != null) {
            this.listener.onDirectoryScanned(dir.getAbsolutePath(), 0);
         }

         // Counts images in this directory only, so that every twentieth one can be reported.
         int filesBatch = 0;
         ArrayList<ImageFileEntry> dateEntries = new ArrayList();
         // A plain file has no children, so nothing is counted for it.
         if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
               File[] listed = children;
               int childCount = children.length;

               for(int index = 0; index < childCount; ++index) {
                  File f = listed[index];
                  if (f.isDirectory()) {
                     // Subdirectories are queued instead of scanned recursively, so a deep tree
                     // does not grow the call stack.
                     this.pendingDirs.add(f.getAbsolutePath());
                  } else if (MediaTypes.isImage(f.getName())) {
                     String signature = null;
                     // Each image is opened twice for EXIF, once per read. Every image counts
                     // toward the totals, but only images with a date become grouping candidates.
                     String dateTime = this.readExifDate(f);
                     signature = this.readExifSignature(f);
                     long fileSize = f.length();
                     this.totalSize += fileSize;
                     ++this.fileCount;
                     ++filesBatch;
                     // Every 20 images in a directory add 1 to progress and report the twentieth
                     // file. For example, 45 images add 2 and report 2 files.
                     if (filesBatch == 20) {
                        ++this.progress;
                        if (this.listener != null) {
                           this.listener.onFileFound(f.getAbsolutePath(), f.length());
                           this.listener.onProgress(this.progressPercent(this.progress));
                        }

                        filesBatch = 0;
                     }

                     if (dateTime != null) {
                        dateEntries.add(new ImageFileEntry(f.getAbsolutePath(), dateTime, fileSize, signature));
                     }
                  }
               }
            }
         }

         Object[] foundObjects = dateEntries.toArray();
         // Sorting by time puts photos taken close together next to each other, so one pass can
         // group them.
         Arrays.sort(foundObjects, this.new TimeComparator());
         int progressBatch = 0;
         int first;
         // At least two dated photos are needed to form any group.
         if (foundObjects.length > 1) {
            ImageFileEntry start = (ImageFileEntry)foundObjects[0];
            Object candidateGroup = new ArrayList();
            ((ArrayList)candidateGroup).add(start);

            for(first = 1; first < foundObjects.length; ++first) {
               ImageFileEntry end = (ImageFileEntry)foundObjects[first];
               if (this.listener != null) {
                  this.listener.onFileFound(end.getPath(), end.getSize());
               }

               ++progressBatch;
               // Every fifth entry adds 5 to progress and pauses for 1 ms.
               if (progressBatch == 5) {
                  this.progress += 5;
                  this.listener.onProgress(this.progressPercent(this.progress));

                  try {
                     Thread.sleep(1L);
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                  }

                  progressBatch = 0;
               }

               // Photos taken less than 5.1 seconds after the previous one join its group.
               if (end.time != 0L) {
                  // Each photo is compared with the previous one, not with the group's first. For
                  // example, times 1000, 4000 and 12000 give a gap of 3000 < 5100, which joins the
                  // first two, then a gap of 8000, which closes that two-photo group and starts a
                  // new one. Entries with time 0 are passed over and never become the reference.
                  if (end.time - start.time < 5100L) {
                     ((ArrayList)candidateGroup).add(end);
                  } else {
                     // Only groups of two or more are reported, titled with their size followed by
                     // the localized string for photos.
                     if (this.listener != null && ((ArrayList)candidateGroup).size() > 1) {
                        ScanTask.PhotoGroup fileStart = new ScanTask.PhotoGroup(((ArrayList)candidateGroup).size() + " " + this.context.getString(R.string.photos), (ArrayList)candidateGroup);
                        this.listener.onGroupFound(fileStart);
                     }

                     // The photo that broke the chain starts the next group.
                     candidateGroup = new ArrayList();
                     ((ArrayList)candidateGroup).add(end);
                  }

                  start = end;
               }
            }

            // The last open group has no later photo to close it, so it is reported here.
            if (this.listener != null && ((ArrayList)candidateGroup).size() > 1) {
               ScanTask.PhotoGroup fileStart1 = new ScanTask.PhotoGroup(((ArrayList)candidateGroup).size() + " " + this.context.getString(R.string.photos), (ArrayList)candidateGroup);
               this.listener.onGroupFound(fileStart1);
            }
         }

      }
   }

   /**
    * Maps the unbounded progress counter p into [0, 1) as 2/π·atan(x), where x = 0.02p − 0.0001p²
    * up to 100 and 0.01p beyond. For example, p = 50 gives atan(0.75)·2/π ≈ 0.41, and p = 100
    * gives 0.5 from both branches, so the curve has no jump.
    */
   private double progressPercent(int progress) {
      double angle;
      if (progress <= 100) {
         angle = Math.atan((double)progress * 0.02D + -0.0001D * (double)progress * (double)progress);
      } else {
         angle = Math.atan((double)progress * 0.01D);
      }

      double percent = angle * 2.0D / 3.141592653589793D;
      return percent;
   }

   /**
    * Returns null when the file cannot be read for EXIF or lacks the attribute.
    */
   private String readExifDate(File f) {
      String dte = null;

      try {
         ExifInterface exif = new ExifInterface(f.getAbsolutePath());
         dte = exif.getAttribute(TextDecoder.decode(""));
      } catch (IOException e) {
         e.printStackTrace();
      }

      return dte;
   }

   private void scanPath(String path) {
      this.pendingDirs.add(path);

      while(this.pendingDirs.size() > 0) {
         // Removing from the front takes the oldest queued directory, and subdirectories found
         // meanwhile are appended, so the loop ends only when no directory is left.
         String dirPath = this.pendingDirs.remove(0);
         File dir = new File(dirPath);
         this.scanDirectory(dir);
      }

   }

   private String readExifSignature(File f) {
      String signature = null;

      try {
         ExifInterface e = new ExifInterface(f.getAbsolutePath());
         // String concatenation turns a missing attribute into the text null instead of failing.
         signature = e.getAttribute(TextDecoder.decode("")) + TextDecoder.decode("") + e.getAttribute(TextDecoder.decode(""));
      } catch (IOException ex) {
         ex.printStackTrace();
      }

      return signature;
   }

   /**
    * Only params[0] is scanned. Totals are reported once, after the whole tree is done, and the
    * returned 0 carries no result.
    */
   public Long doInBackground(String... params) {
      if (params != null && params.length > 0) {
         this.scanPath(params[0]);
      }

      if (this.listener != null) {
         this.listener.onTotalUpdated(this.fileCount, this.totalSize);
      }

      return 0L;
   }

   /**
    * Every callback runs on the thread executing doInBackground.
    */
   public interface Listener {
      void onFileFound(String path, long size);

      void onDirectoryScanned(String path, int counter);

      void onProgress(double progress);

      void onGroupFound(ScanTask.PhotoGroup group);

      void onTotalUpdated(int count, long totalSize);
   }

   public static class PhotoGroup {
      private String title;
      private ArrayList<ImageFileEntry> photos;

      /**
       * Keeps the given list itself, so later changes to that list show through getPhotos.
       */
      public PhotoGroup(String title, ArrayList<ImageFileEntry> photos) {
         this.title = title;
         this.photos = photos;
      }

      public String getTitle() {
         return this.title;
      }

      public ArrayList<ImageFileEntry> getPhotos() {
         return this.photos;
      }
   }

   /**
    * This is an inner class, hence the this.new form used to create it. It orders entries by their
    * time field, and any object that is not an ImageFileEntry makes the cast throw.
    */
   public class TimeComparator implements Comparator<Object> {
      public int compare(Object a, Object b) {
         return ((ImageFileEntry)a).time.compareTo(((ImageFileEntry)b).time);
      }
   }
}
