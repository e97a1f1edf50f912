/*
 * Loads the texture atlases and a scaled font through the game's shared AssetManager, then passes
 * the loaded atlas and note size to ApplicationSettings and switches to PianoPlayerScreen. The
 * constructor queues the atlases and registers the FreeType loaders. render queues the font on its
 * first frame and then polls the manager every frame. Once every queued asset is loaded, it runs
 * initializeSettings and changes screen. In preview mode the lines atlas is skipped and the scale
 * factor is taken from the window width.
 */
package com.callavex.piano.gdxscreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.callavex.piano.ApplicationSettings;
import com.callavex.piano.YokeePianoGame;

public class LoadingScreen implements Screen   {

    public static final int WORLD_WIDTH = 1280;
    public static final int WORLD_HEIGHT = 720;

    private boolean loaded;
    /**
     * Set on the first render so the font is queued only once.
     */
    private boolean fontRequested;

    private Stage stage;
    
    private YokeePianoGame game;
    private AssetManager assetManager;

    public LoadingScreen(YokeePianoGame game) {
        
        this.game = game;
        assetManager = game.getAssetManager();
        
        stage = new Stage(new FillViewport(WORLD_WIDTH, WORLD_HEIGHT));

        // Outside preview mode the lines atlas is queued as well; preview queues only the main
        // atlas.
        if(!ApplicationSettings.getInstance().isPreviewMode()) {
        	assetManager.load("textures/lines.atlas", TextureAtlas.class); 
        }
        
        assetManager.load("textures/yokeepiano.atlas", TextureAtlas.class); 
        
        // set loaders for the generator and the fonts themselves
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        // These loaders must be registered before any .ttf BitmapFont is queued, which render does
        // on its first frame; without them the AssetManager has no loader for that file type.
        assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

    }
     
    @Override
    public void show() {
        
    }

    @Override
    public void render(float delta) {
                        
        stage.draw();
        
        if(!fontRequested) {
        	
        	// In preview the scale factor is the backbuffer width against the 1280 design width,
        	// so 1920 pixels gives 1.5.
        	if(ApplicationSettings.getInstance().isPreviewMode()) {
        		ApplicationSettings.getInstance().setScaleFactor(Gdx.graphics.getWidth()/1280f);
        	}
            FreeTypeFontLoaderParameter fontParams = new FreeTypeFontLoaderParameter();
            fontParams.fontFileName = "Roboto-Medium.ttf";
            // The font size scales from 45 and is truncated: a factor of 1.5 gives 67.5, stored as
            // 67.
            fontParams.fontParameters.size = (int) (45 * ApplicationSettings.getInstance().getScaleFactor());
            game.getAssetManager().load("Roboto-Medium.ttf", BitmapFont.class, fontParams);
            fontRequested = true;
        }
        
        // update loads a step and returns true only when every queued asset, including the font,
        // is loaded; until then this check repeats each frame.
        if(assetManager.update()) {

            loaded = true;
            fontRequested = true;
            
            initializeSettings();

            game.setScreen(new PianoPlayerScreen(game));
        }
    }
    
    /**
     * Must run only after loading completes, since AssetManager.get throws for an asset that is
     * not loaded yet. The atlas is stored first and the note region is read afterwards; the
     * region's pixel width and height become the note width and height.
     */
    public void initializeSettings() {

        // first of all passing the loaded atlas to the settings
    	TextureAtlas objectsAtlas = game.getAssetManager().get("textures/yokeepiano.atlas");
    	ApplicationSettings.getInstance().setWorldAtlas(objectsAtlas);

    	TextureRegion region = ApplicationSettings.getInstance().getSingleNoteTexture();
    	
        // setting main params
        ApplicationSettings.getInstance().setMinWidthBetweenNotes();
        ApplicationSettings.getInstance().setNoteWidth(region.getRegionWidth());
        ApplicationSettings.getInstance().setNoteHeight(region.getRegionHeight());
    		
    }

    @Override
    public void resize(int width, int height) {
        // Keeps the fill viewport matched to the new window size.
        stage.getViewport().update(width, height);
    }

    @Override
    public void pause() {
        
    }

    @Override
    public void resume() {
        
    }

    @Override
    public void hide() {
        
    }

    @Override
    public void dispose() {
        if(stage != null) {
            stage.dispose();
            stage = null;
        }
    }
}
