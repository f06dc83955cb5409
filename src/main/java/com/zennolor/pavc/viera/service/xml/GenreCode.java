/*
 * Maps genre codes to Android string resource IDs for their display names. Each constant pairs a
 * code with an R.string ID. In each group the code ending in hex 0 is the general entry and codes
 * with the same high digit are its subgenres, while 255 stands for no information. fromCode scans
 * values() in declaration order and returns null for any code not in the table. The 0 to 255
 * values that ContentListParser reads from two-digit hex genre text fall in this range.
 */
package com.zennolor.pavc.viera.service.xml;

import com.zennolor.pavc.viera.vieraremote2.R;

/**
 * ジャンルIDテーブルをenumで表現したクラス。
 */
public enum GenreCode {
    // ニュース／報道
    GenreNewsGeneral(0x00, R.string.news_general),
    // スポーツ
    GenreSportsGeneral(0x10, R.string.sports_general),
    /**
     * Sports subgenres run from 0x11 to 0x19, after the general entry 0x10; other groups follow
     * the same layout.
     */
    GenreSportsNews(0x11, R.string.sports_news),
    GenreSportsBaseballFootball_soccer(0x12, R.string.sports_baseball_football_soccer),
    GenreSportsIceHockey(0x13, R.string.sports_ice_hockey),
    GenreSportsMartialSports(0x14, R.string.sports_martial_sports),
    GenreSportsSpecialEvents(0x15, R.string.sports_special_events),
    GenreSportsMotorSports(0x16, R.string.sports_motor_sports),
    GenreSportsMarineWinterSports(0x17, R.string.sports_marine_winter_sports),
    GenreSportsHorseRaceGambleSports(0x18, R.string.sports_horse_race_gamble_sports),
    GenreSportsOtherSportsStadium(0x19, R.string.sports_other_sports_stadium),
    // 情報／ワイドショー
    GenreShowGeneral(0x20, R.string.show_general),
    // ドラマ
    GenreDramaGeneral(0x30, R.string.drama_general),
    GenreDramaDetective_thriller(0x31, R.string.drama_detective_thriller),
    GenreDramaAdventure_war(0x32, R.string.drama_adventure_war),
    GenreDramaScience_fiction_fantasy(0x33, R.string.drama_science_fiction_fantasy),
    GenreDramaHorror(0x34, R.string.drama_horror),
    GenreDramaComedy(0x35, R.string.drama_comedy),
    GenreDramaRomance(0x36, R.string.drama_romance),
    GenreDramaSoap(0x37, R.string.drama_soap),
    // 音楽
    GenreMusicGeneral(0x40, R.string.music_general),
    GenreMusicRock_pop(0x41, R.string.music_rock_pop),
    GenreMusicCclassicalMusicOpera(0x42, R.string.music_classical_music_opera),
    GenreMusicJazzFusion(0x43, R.string.music_jazz_fusion),
    GenreMusicEnkaBlues(0x44, R.string.music_enka_blues),
    GenreMusicFolkTraditional(0x45, R.string.music_folk_traditional),
    GenreMusicConcert(0x46, R.string.music_concert),
    GenreMusicBillboardChartRequest(0x47, R.string.music_billboard_chart_request),
    GenreMusicKaraoke(0x48, R.string.music_karaoke),
    // バラエティ
    GenreVerietyGeneral(0x50, R.string.veriety_general),
    // 映画
    GenreMovieGeneral(0x60, R.string.movie_general),
    GenreMovieDetective_thriller(0x61, R.string.movie_detective_thriller),
    GenreMovieAdventure_war(0x62, R.string.movie_adventure_war),
    GenreMovieScience_fiction_fantasy(0x63, R.string.movie_science_fiction_fantasy),
    GenreMovieHorror(0x64, R.string.movie_horror),
    GenreMovieComedy(0x65, R.string.movie_comedy),
    GenreMovieRomance(0x66, R.string.movie_romance),
    // アニメ/特撮
    GenreChildGeneral(0x70, R.string.child_general),
    GenreChildAnimation_puppet(0x71, R.string.child_animation_puppet),
    // ドキュメンタリー／教養
    GenreDocumentaryGeneral(0x80, R.string.documentary_general),
    // 劇場／公演
    GenreTheaterGeneral(0x90, R.string.theater_general),
    GenreTheaterStraightPlay(0x91, R.string.theater_straight_play),
    GenreTheaterMusicalOpera(0x92, R.string.theater_musical_opera),
    GenreTheaterDanceBallet(0x93, R.string.theater_dance_ballet),
    // 趣味／教育
    GenreHobbiesEducation_general(0xa0, R.string.hobbies_education_general),
    GenreHobbiesEducation_travel_fishing_outdoor_leisure(0xa1, R.string.hobbies_education_travel_fishing_outdoor_leisure),
    GenreHobbiesEducation_gardening_pets_handicraft(0xa2, R.string.hobbies_education_gardening_pets_handicraft),
    GenreHobbiesEducation_music_arts_craft(0xa3, R.string.hobbies_education_music_arts_craft),
    GenreHobbiesEducation_motoring(0xa4, R.string.hobbies_education_motoring),
    GenreHobbiesEducation_analogue_games(0xa5, R.string.hobbies_education_analogue_games),
    GenreHobbiesEducation_computer_video_games(0xa6, R.string.hobbies_education_computer_video_games),
    GenreHobbiesEducation_languages(0xa7, R.string.hobbies_education_languages),
    GenreHobbiesEducation_education(0xa8, R.string.hobbies_education_education),
    // 福祉
    GenreWelfareVolunteerGeneral(0xb0, R.string.welfare_volunteer_general),
    // 拡張用
    GenreExtentedGeneral(0xe0, R.string.extented_general),
    // その他
    GenreOthers(0xf0, R.string.others),
    // 情報なし
    GenreNoInfo(255,R.string.no_info);

    /**
     * Replaced by the constructor for every constant. No two constants share a code, so the first
     * match in fromCode is the only one.
     */
    private int code = -1;
    /**
     * Resource ID of the display string in R.string.
     */
    private int nameResId = 0;

    /** コンストラクタ */
    GenreCode(int code,int nameResId) {
        this.code = code;
        this.nameResId = nameResId;
    }

    /** ジャンルコードから自身のオブジェクトを取り出す。 */
    public static GenreCode fromCode(int code) {
        // values() returns a new array on each call, so each lookup allocates it and then compares
        // codes one by one.
        for (GenreCode genre : values()) {
            if (genre.getCode() == code) {
                return genre;
            }
        }
        // Null for unlisted codes, such as 0x1A, or the -1 that ContentListParser keeps for a
        // missing or invalid genre.
        return null;
    }

    /** ジャンルコードを取り出す。 */
    public int getCode() {
        return code;
    }

}
