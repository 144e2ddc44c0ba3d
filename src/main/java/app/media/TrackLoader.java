/*
 * Builds an mp4parser Movie from an MP4 source with one track per track box. It picks the
 * encrypted-track implementation for cenc or cbc1 schemes and the plain one otherwise, then copies
 * the movie header matrix. readTracksFromFile opens a file source and hands it to buildMovie,
 * closing it only when building fails, because the Movie's tracks are built over that source.
 */
package app.media;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.SchemeTypeBox;
import com.coremedia.iso.boxes.TrackBox;
import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.CencMp4TrackImplImpl;
import com.googlecode.mp4parser.authoring.Mp4TrackImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.util.Path;

import java.io.File;
import java.io.IOException;

public class TrackLoader {

    public static Movie buildMovie(DataSource source) throws IOException {
            IsoFile isoFile = new IsoFile(source);
            Movie m = new Movie();
            for ( TrackBox trackBox : isoFile.getMovieBox().getBoxes(TrackBox.class) ) {
                // schm is null when the path finds no protection scheme box, so such tracks take
                // the plain Mp4TrackImpl branch.
                SchemeTypeBox schm = Path.getPath(trackBox, "mdia[0]/minf[0]/stbl[0]/stsd[0]/enc.[0]/sinf[0]/schm[0]");
                if ( null != schm && ( schm.getSchemeType().equals("cenc") || schm.getSchemeType().equals("cbc1"))) {
                    // Track names are the source's string form followed by the track id in
                    // brackets, ending in [1] for track 1.
                    m.addTrack(new CencMp4TrackImplImpl(source.toString() + "[" + trackBox.getTrackHeaderBox().getTrackId() + "]", trackBox));
                } else {
                    m.addTrack(new Mp4TrackImpl(source.toString() + "[" + trackBox.getTrackHeaderBox().getTrackId() + "]", trackBox));
                }
            }
            m.setMatrix(isoFile.getMovieBox().getMovieHeaderBox().getMatrix());
        return m;
    }

    public static Movie readTracksFromFile(String path)  throws IOException {
        FileDataSourceImpl source = new FileDataSourceImpl(new File(path));
        boolean built = false;
        try {
            Movie m = buildMovie(source);
            built = true;
            return m;
        } finally {
            // On success the caller owns the still-open source and must close it once done with
            // the Movie.
            if (!built) {
                source.close();
            }
        }
    }
}
